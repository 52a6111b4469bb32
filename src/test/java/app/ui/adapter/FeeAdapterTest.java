/*
 * Fetches the fee list from CollectServer through the HTTP service and binds it to a RecyclerView
 * with a FeeAdapter. The list is laid out at a fixed 480 by 1600 px so its rows exist as children
 * without an activity. The test checks the first state and that tapping another tile's layoutInfo
 * moves the selection, the returned fee info and the money text colors.
 */
package app.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymezo.collect.R;
import com.cymezo.collect.net.RetrofitHelper;
import com.cymezo.collect.net.model.Fee;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import collectserver.CollectServer;

/** The fee tiles from the server stand-in: row 1 starts selected and tagged; a tap moves the selection. */
@RunWith(RobolectricTestRunner.class)
public class FeeAdapterTest {

    @Test
    public void tapSelectsATileAndGetSelectedFeeInfoFollows() throws Exception {
        CollectServer.get().reset();
        Fee fee = RetrofitHelper.INSTANCE.getHttpService().fetchFee().execute().body();
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        FeeAdapter adapter = new FeeAdapter(RuntimeEnvironment.getApplication(), fee);
        list.setAdapter(adapter);
        // RecyclerView creates child views only during layout, so measure and layout must run
        // before getChildAt. They run again after the tap so the rebound rows show the new state.
        layOut(list);

        // Four children means all four tiles fit in 1600 px, so getChildAt indices equal adapter
        // positions.
        assertEquals(4, list.getChildCount());
        assertEquals(120, adapter.getSelectedFeeInfo().getFee());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.ivPayTag).getVisibility());
        assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.ivPayTag).getVisibility());
        assertEquals("使用500次", ((TextView) list.getChildAt(1).findViewById(R.id.tvCount)).getText().toString());
        // White money text marks the selected tile and black marks the others, as the checks after
        // the tap show.
        assertEquals(0xFFFFFFFF, money(list, 1).getCurrentTextColor());

        // The tap goes to layoutInfo, the view whose click changes the selection, not to the row
        // root.
        list.getChildAt(3).findViewById(R.id.layoutInfo).performClick();
        layOut(list);
        // After the tap, the selected fee is row 3's: fee type 4, num 2000.
        assertEquals(4, adapter.getSelectedFeeInfo().getFee_type());
        assertEquals(2000, adapter.getSelectedFeeInfo().getNum());
        assertEquals(0xFFFFFFFF, money(list, 3).getCurrentTextColor());
        assertEquals(0xFF000000, money(list, 1).getCurrentTextColor());
    }

    private static TextView money(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.tvMoney);
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }
}
