package com.proto.model.net;

/**
 * A screen (activity or fragment) that owns requests; CancelableRequest drops the answers that
 * come after it is gone.
 */
public interface ActivityView {
}
