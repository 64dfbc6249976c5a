/*
 * Requests three runtime permissions for the Splash activity: camera, read phone state and receive
 * SMS. Each WithPermissionCheck method calls the matching Splash action at once if the permission
 * is already held. Otherwise it asks the system for the permission under that permission's own
 * request code. Splash must pass its onRequestPermissionsResult call on to this class. That method
 * maps the code back to the permission and calls the granted action, the denied handler or the
 * never-ask-again handler on Splash. The class holds no instance state and only has static
 * methods.
 */
package com.notification.flashringing;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SplashPermissionsDispatcher {
    /**
     * The request codes 0, 1 and 2 must stay distinct, because the result switch tells the
     * permissions apart only by this code.
     */
    private static final int REQUEST_CAMERAREQUESTPERMISSION = 0;
    private static final int REQUEST_READPHONESTATEREQUESTPERMISSION = 1;
    private static final int REQUEST_RECEIVESMSREQUESTPERMISSION = 2;

    private static final String[] PERMISSION_CAMERAREQUESTPERMISSION = new String[]{"android.permission.CAMERA"};
    private static final String[] PERMISSION_READPHONESTATEREQUESTPERMISSION = new String[]{"android.permission.READ_PHONE_STATE"};
    private static final String[] PERMISSION_RECEIVESMSREQUESTPERMISSION = new String[]{"android.permission.RECEIVE_SMS"};

    /**
     * Instances are never needed because every method is static.
     */
    private SplashPermissionsDispatcher() {
    }

    static void cameraRequestPermissionWithPermissionCheck(Splash target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CAMERAREQUESTPERMISSION)) {
            target.cameraRequestPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CAMERAREQUESTPERMISSION, REQUEST_CAMERAREQUESTPERMISSION);
        }
    }

    static void readPhoneStateRequestPermissionWithPermissionCheck(Splash target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READPHONESTATEREQUESTPERMISSION)) {
            target.readPhoneStateRequestPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_READPHONESTATEREQUESTPERMISSION, REQUEST_READPHONESTATEREQUESTPERMISSION);
        }
    }

    static void receiveSMSRequestPermissionWithPermissionCheck(Splash target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_RECEIVESMSREQUESTPERMISSION)) {
            target.receiveSMSRequestPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_RECEIVESMSREQUESTPERMISSION, REQUEST_RECEIVESMSREQUESTPERMISSION);
        }
    }

    /**
     * The result is granted when verifyPermissions accepts every entry in grantResults. After a
     * denial, shouldShowRequestPermissionRationale returns false when the user has chosen not to
     * be asked again. For example, code 0 with a denied result and no rationale calls
     * onCAMERAManagerNeverAskAgain, while the same case with a rationale calls
     * onCAMERAManagerDenied.
     */
    static void onRequestPermissionsResult(Splash target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERAREQUESTPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.cameraRequestPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CAMERAREQUESTPERMISSION)) {
                        target.onCAMERAManagerNeverAskAgain();
                    } else {
                        target.onCAMERAManagerDenied();
                    }
                }
                break;
            case REQUEST_READPHONESTATEREQUESTPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.readPhoneStateRequestPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READPHONESTATEREQUESTPERMISSION)) {
                        target.onREAD_PHONE_STATEManagerNeverAskAgain();
                    } else {
                        target.onREAD_PHONE_STATEManagerDenied();
                    }
                }
                break;
            case REQUEST_RECEIVESMSREQUESTPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.receiveSMSRequestPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_RECEIVESMSREQUESTPERMISSION)) {
                        target.onRECEIVE_SMSManagerNeverAskAgain();
                    } else {
                        target.onRECEIVE_SMSManagerDenied();
                    }
                }
                break;
            // Codes this class did not send are ignored.
            default:
                break;
        }
    }
}
