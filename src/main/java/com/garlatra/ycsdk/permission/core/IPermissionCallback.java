/*
 * Callback that reports, for one permission name, whether it was granted or denied.
 */
package com.garlatra.ycsdk.permission.core;

public interface IPermissionCallback {

    void permissionSuccess(String permission);

    void permissionDeny(String permission);

}
