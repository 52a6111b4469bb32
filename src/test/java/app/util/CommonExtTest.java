/*
 * Pins the behaviour of the CommonExt helpers: the phone-number check, byte-to-kilobyte text and
 * size ranges, color-name joining, splitting a response by its code, and click throttling. Each
 * test feeds edge values such as null, blank, negative, reversed or out-of-range input and checks
 * the exact output.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cymezo.collect.net.model.BaseResponse;
import com.cymezo.collect.net.model.Specs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class CommonExtTest {

    @Test
    public void isPhoneWantsElevenCharacters() {
        // Only length is exercised: 11 digits pass, while 10 and 12 fail.
        assertTrue(CommonExtKt.isPhone("13800138000"));
        assertFalse(CommonExtKt.isPhone("1380013800"));
        assertFalse(CommonExtKt.isPhone("138001380000"));
    }

    @Test
    public void toKbAndSizeRange() {
        // toKb gives "0" for null, blank, negative and under-1024 input, and whole kilobytes
        // rounded down otherwise, e.g. 1500 / 1024 = 1.46 gives "1".
        assertEquals("0", CommonExtKt.toKb(null));
        assertEquals("0", CommonExtKt.toKb(" "));
        assertEquals("0", CommonExtKt.toKb("-5"));
        assertEquals("0", CommonExtKt.toKb("1023"));
        assertEquals("1", CommonExtKt.toKb("1500"));
        // Both bounds are converted, 307200 / 1024 = 300 and 409600 / 1024 = 400. A null lower
        // bound counts as 0, and a reversed or all-zero range gives the empty string.
        assertEquals("300 ~ 400 kb", CommonExtKt.formatSizeRange("307200", "409600"));
        assertEquals("0 ~ 400 kb", CommonExtKt.formatSizeRange(null, "409600"));
        assertEquals("", CommonExtKt.formatSizeRange("409600", "307200"));
        assertEquals("", CommonExtKt.formatSizeRange("0", "0"));
    }

    @Test
    public void joinColorNamesTranslatesAndSeparates() {
        Specs.CommonSpecs spec = new Specs().new CommonSpecs();
        List<Specs.CommonSpecs.BackGroundColor> colors = new ArrayList<>();
        for (String name : Arrays.asList("red", "蓝", "white", "green")) {
            Specs.CommonSpecs.BackGroundColor c = spec.new BackGroundColor();
            c.setColor_name(name);
            colors.add(c);
        }
        // Known English names are translated, a bare Chinese color gets its color suffix, and the
        // unknown "green" stays as it is. Items are joined with a full-width comma, and an empty
        // or null list gives the empty string.
        assertEquals("红色，蓝色，白色，green", CommonExtKt.joinColorNames(colors));
        assertEquals("", CommonExtKt.joinColorNames(Collections.emptyList()));
        assertEquals("", CommonExtKt.joinColorNames(null));
    }

    @Test
    public void doOnResponseSplitsCodeRanges() {
        // Codes 200 and 299 run the success lambda. 500 with no message gives a fixed server text,
        // while 599 passes its message through. 199 and 300 with no message give a network-error
        // text, and 403 passes its message through.
        assertEquals("ok", respond(200, null));
        assertEquals("ok", respond(299, "x"));
        assertEquals("服务器开小差了，请稍后重试", respond(500, null));
        assertEquals("busy", respond(599, "busy"));
        assertEquals("网络请求异常", respond(300, null));
        assertEquals("网络请求异常", respond(199, null));
        assertEquals("denied", respond(403, "denied"));
    }

    private static String respond(int code, String msg) {
        BaseResponse r = new BaseResponse();
        r.setCode(code);
        r.setMsg(msg);
        // A one-element array lets the lambdas write the outcome back, since Java lambdas capture
        // only effectively final locals.
        String[] out = {null};
        // The Kotlin function types return Unit, so the Java lambdas must return Unit.INSTANCE.
        CommonExtKt.doOnResponse(r, () -> { out[0] = "ok"; return Unit.INSTANCE; },
                m -> { out[0] = m; return Unit.INSTANCE; });
        return out[0];
    }

    @Test
    public void onClickListenerDropsClicksWithin800ms() throws Exception {
        View view = new View(RuntimeEnvironment.getApplication());
        int[] clicks = {0};
        CommonExtKt.onClickListener(view, v -> { clicks[0]++; return Unit.INSTANCE; });
        view.performClick();
        view.performClick();
        // The second click within 800 ms is dropped and shows a toast.
        assertEquals(1, clicks[0]);
        assertEquals("点太快", ShadowToast.getTextOfLatestToast());
        // Sleeping 850 ms leaves 50 ms past the 800 ms window, so this check runs on real elapsed
        // time.
        Thread.sleep(850);
        view.performClick();
        assertEquals(2, clicks[0]);
    }
}
