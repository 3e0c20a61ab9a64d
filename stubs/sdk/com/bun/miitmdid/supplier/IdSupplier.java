// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not served by any Maven registry): the ids answered.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();

    void shutDown();
}
