/*
 * Stand-in for the permission helper library's callback (the library is not served here): the
 * outcome of one askCompactPermissions call.
 */
package permission.auron.com.marshmallowpermissionhelper;

public interface PermissionResult {

    void permissionGranted();

    void permissionDenied();

    void permissionForeverDenied();
}
