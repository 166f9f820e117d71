/*
 * Integrity check of the installed app. calculate asks the PackageManager for this package's
 * signatures and compares the first one, as a hex string, with a fixed certificate. It returns
 * RESULT_OK only on an exact match and RESULT_TAMPERED in every other case.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * The tamper check: compares the installed package's signing certificate with the one the app is
 * released with. 0 means the certificate matches, 1 that the app was modified or re-signed.
 */
public class ResultCalculator {
    public static final int RESULT_OK = 0;
    public static final int RESULT_TAMPERED = 1;

    /**
     * The release certificate, hex-encoded as Signature.toCharsString() gives it (the same one
     * EngzoConfig keeps as engzo.sign.engzo).
     */
    private static final String RELEASE_CERTIFICATE = "308201e53082014ea00302010202045343618b300d06092a864886f70d01010505003037310b30090603550406130255533110300e060355040a1307416e64726f6964311630140603550403130d416e64726f6964204465627567301e170d3134303430383032343031315a170d3434303333313032343031315a3037310b30090603550406130255533110300e060355040a1307416e64726f6964311630140603550403130d416e64726f696420446562756730819f300d06092a864886f70d010101050003818d0030818902818100ad6f7085a9a48f7713ae3a3375d942359c253e4229de1ed63e116af3e969bb5a887d2641f59dc3c2c9a11d228cef271aafbe5c88cc9f5128487f6a34f9baf2b35d5b7548ebe6be906e0155da504d6e26a0fc79201ee2fd4c6dadc4a776befda0b266a7f13fcad986079f941153358c168004f2f48b41b8a4a00baf87eab625030203010001300d06092a864886f70d0101050500038181002c3784853624488d5e325306932344004bfa21d04f0dc61cec7f02aef5b4c2c9a3d13a19cf28362ec91b557ee0ad72c92a2dde1ade183905b28ed89ee3b7275c3931155bd2b7e022e5b3e8e6059427edc41ecbb135c44d8d3f07d1024a317b2c7c214b7d8c5d3b38c3c95f473828e66ac09d06889f5921c904fea40056e92f27";

    public static int calculate(Context context) {
        try {
            // GET_SIGNATURES is what fills PackageInfo.signatures; without that flag the array
            // stays null and the check could never pass.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            // Only the first signature is compared. A null array, an empty array or a different
            // certificate all fall through to RESULT_TAMPERED.
            if (signatures != null && signatures.length > 0 && RELEASE_CERTIFICATE.equals(signatures[0].toCharsString())) {
                return RESULT_OK;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup is printed and also ends in RESULT_TAMPERED, so any doubt counts as
            // modified.
            e.printStackTrace();
        }
        return RESULT_TAMPERED;
    }
}
