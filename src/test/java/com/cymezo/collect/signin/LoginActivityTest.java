/*
 * Drives the login screen through three things: the first-run agreement dialog, the phone check
 * that gates the login button, and the links to the register and agreement screens. setUp builds a
 * fresh LoginActivity for every test, so the agreement dialog that launch shows is available at
 * the start of each test. Started screens are read with getNextStartedActivity, which hands back
 * each started intent once and in order, so successive reads within one test see successive
 * launches.
 */
package com.cymezo.collect.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.cymezo.collect.R;
import com.cymezo.collect.register.RegisterActivity;
import com.cymezo.collect.ui.activity.AgreementActivity;
import com.cymezo.collect.ui.activity.LoginActivity;
import com.cymezo.collect.ui.activity.VerificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.common.ui.dialog.AgreementDialog;
import app.util.PrefUtil;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void firstRunAgreementIsStoredOnAgree() {
        // The launch in setUp happens before the DonShowAgreement flag is set, so the latest
        // dialog should be the agreement dialog, already showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        dialog.findViewById(R.id.btAgree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PrefUtil.INSTANCE.getBoolean("DonShowAgreement"));

        // Clearing Robolectric's dialog record means a null latest dialog after the second launch
        // proves that launch showed none, instead of finding the dialog from the first launch.
        ShadowDialog.reset();
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void onlyAValidPhoneOpensVerification() {
        TextView phone = activity.findViewById(R.id.etPhoneNum);
        // Seven digits is too short, so clicking login starts nothing and the button keeps its
        // unclickable background.
        phone.setText("1370000");
        activity.findViewById(R.id.btLogin).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // getCreatedFromResId gives the drawable resource the background was inflated from, which
        // is how the button's enabled look is checked.
        assertEquals(R.drawable.state_unclickable, shadowOf(activity.findViewById(R.id.btLogin).getBackground()).getCreatedFromResId());

        // Eleven digits switches the background on setText alone, before any click.
        phone.setText("13700000001");
        assertEquals(R.drawable.state_clickable, shadowOf(activity.findViewById(R.id.btLogin).getBackground()).getCreatedFromResId());
        activity.findViewById(R.id.btLogin).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerificationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("13700000001", started.getStringExtra("phone"));

        // The delete icon empties the phone field.
        activity.findViewById(R.id.ivDelete).performClick();
        assertEquals("", phone.getText().toString());
    }

    @Test
    public void registerAndAgreementLinks() {
        TextView register = activity.findViewById(R.id.tvRegister);
        // The register link is a ClickableSpan inside the text rather than a listener on the view,
        // so the test finds the spans and calls onClick on the first one directly.
        ClickableSpan[] spans = ((Spanned) register.getText()).getSpans(0, register.length(), ClickableSpan.class);
        spans[0].onClick(register);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), started.getComponent().getClassName());
        // The register screen gets Identity 26405, the same value RegisterActivityTest uses for
        // the admin_regist path.
        assertEquals(26405, started.getIntExtra("Identity", 0));

        activity.findViewById(R.id.userAgreement).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), started.getComponent().getClassName());
        // Both agreement links open AgreementActivity and differ only in the type extra: 26410 for
        // userAgreement and 26409 for privacyAgreement.
        assertEquals(26410, started.getIntExtra("type", 0));
        activity.findViewById(R.id.privacyAgreement).performClick();
        assertEquals(26409, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));
    }
}
