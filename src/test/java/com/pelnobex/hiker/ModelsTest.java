/*
 * Robolectric tests for models no screen calls and for the failure branch of callEnqueue. Each
 * model call goes through call with a listener, and the tests read a String result as the onFail
 * path and a bean as a parsed response. The second test also opens two screens without logging in
 * and checks that a failed parse leaves them at their defaults.
 */
package com.pelnobex.hiker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelnobex.hiker.activity.AccountSecurityActivity;
import com.pelnobex.hiker.activity.MessageActivity;
import com.pelnobex.hiker.bean.ContentFailBean;
import com.pelnobex.hiker.bean.SuccessBean;
import com.pelnobex.hiker.model.fail.GetRichEntityFailModel;
import com.pelnobex.hiker.model.library.GetRichEntityModel;
import com.pelnobex.hiker.model.loginreg.GetIdentifyingCodeModel;
import com.pelnobex.hiker.model.loginreg.VerifyPhoneModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** 没有页面用到的 model，以及 callEnqueue 的失败分支。 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class ModelsTest extends AppTestSupport {

    /** 23: VerifyPhoneModel 校验刚发出的短信验证码；详情查不到时 GetRichEntityModel 走 onFail，
     *  GetRichEntityFailModel 像 FailModel 那样再问一次拿到原因 */
    @Test
    public void modelsNoScreenUsesAnswerAsTheAppCallsThem() throws Exception {
        // An SMS code is sent first so the verify calls below have a code to check; the right one
        // is read back with server.smsCode.
        SuccessBean sent = (SuccessBean) call(l -> new GetIdentifyingCodeModel().getIdentifyingCode(DEMO_MOBILE, "identity", l));
        assertEquals("1000", sent.getCode());
        // A wrong code still yields a parsed SuccessBean, with an error message rather than an
        // onFail.
        SuccessBean wrong = (SuccessBean) call(l -> new VerifyPhoneModel().verifyPhone(DEMO_MOBILE, "abc", l));
        assertEquals("验证码错误", wrong.getMsg());
        SuccessBean right = (SuccessBean) call(l -> new VerifyPhoneModel().verifyPhone(DEMO_MOBILE, server.smsCode(DEMO_MOBILE), l));
        assertEquals("1000", right.getCode());

        // For the missing entity e404 the regular model ends in onFail, while the fail model
        // parses the same answer as a ContentFailBean with code 1001.
        assertTrue(call(l -> new GetRichEntityModel().getRichEntity("e404", DEMO_IDS, l)) instanceof String);
        ContentFailBean why = (ContentFailBean) call(l -> new GetRichEntityFailModel().getRichEntity("e404", DEMO_IDS, l));
        assertEquals("1001", why.getCode());
        assertEquals("内容不存在", why.getMsg());
    }

    /** callEnqueue 的失败分支：应答体解析不了（成功应答的 data 是对象；未登录时 data 为 ""）就走 onFail，
     *  页面保持原样 */
    @Test
    public void unparsableAnswersGoToOnFail() throws Exception {
        // For an existing entity the fail model cannot parse the success answer, whose data is an
        // object, so it ends in onFail.
        assertTrue(call(l -> new GetRichEntityFailModel().getRichEntity("e1", DEMO_IDS, l)) instanceof String);
        // Built without logging in, so both requests answer with empty data and neither screen may
        // change.
        AccountSecurityActivity account = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // Lets both requests finish before the defaults are checked: phone shown as unbound and an
        // empty blocked list.
        settle();
        assertEquals("未绑定", ((TextView) account.findViewById(R.id.activity_account_security_phone)).getText().toString());
        assertEquals(0, ((RecyclerView) messages.findViewById(R.id.message_black_list_rv)).getAdapter().getItemCount());
    }
}
