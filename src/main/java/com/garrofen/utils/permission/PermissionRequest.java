/*
 * Collects the permission names to request together, in the order added.
 */
package com.garrofen.utils.permission;

import java.util.ArrayList;
import java.util.List;

/**
 * The permissions to ask for together.
 */
public class PermissionRequest {

    /**
     * Read directly by PermissionHelper; duplicates are kept.
     */
    final List<String> permissions = new ArrayList<>();

    /**
     * Returns this so calls can be chained.
     */
    public PermissionRequest addPermission(String permission) {
        permissions.add(permission);
        return this;
    }
}
