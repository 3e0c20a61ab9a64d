/*
 * Receives the outcome of a permission request, split into granted and denied permission names.
 */
package com.garrofen.utils.permission;

/**
 * The answer to a permission request: which permissions were granted and which denied.
 */
public interface PermissionCallback {

    void onResult(String[] granted, String[] denied);
}
