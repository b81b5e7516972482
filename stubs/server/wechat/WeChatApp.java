// Stand-in for the WeChat app (it can't be had here), for the tests and the example. Installed on
// Robolectric's device under WeChat's package and signing certificate, it is the app that the WeChat
// open SDK finds: it takes the requests that the SDK hands it, and answers through the SDK's own
// channel (MMessageActV2) by opening the game's wxapi.WXEntryActivity, as WeChat does.
package wechat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.robolectric.Shadows.shadowOf;

public class WeChatApp {
    /** WeChat's signing certificate, which the SDK checks before it talks to the app. */
    private static final String CERTIFICATE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    public static void install() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = MMessageActV2.MM_ENTRY_PACKAGE_NAME;
        weChat.signatures = new Signature[]{new Signature(CERTIFICATE)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    public static void uninstall() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(MMessageActV2.MM_ENTRY_PACKAGE_NAME);
    }

    /** Whether the SDK has handed WeChat a request that it hasn't taken yet. */
    public static boolean hasRequest() {
        return device().peekNextStartedActivity() != null;
    }

    /** The next request handed to WeChat: a sign-in or a message. */
    public static BaseReq takeRequest() {
        Bundle extras = device().getNextStartedActivity().getExtras();
        // Every other command is read as a message here, though WeChat also takes other kinds,
        // such as payments.
        if (extras.getInt("_wxapi_command_type") == ConstantsAPI.COMMAND_SENDAUTH) {
            return new SendAuth.Req(extras);
        }
        return new SendMessageToWX.Req(extras);
    }

    /** WeChat's answer: it opens the game's WXEntryActivity with it. */
    public static void answer(BaseResp resp) throws ClassNotFoundException {
        // Answers at once, where WeChat first shows the user its own screen.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = device().getNextStartedActivity()
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        Class<? extends Activity> entry = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(entry, intent).setup();
    }

    private static ShadowApplication device() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }
}
