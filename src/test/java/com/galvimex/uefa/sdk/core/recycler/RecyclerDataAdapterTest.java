package com.galvimex.uefa.sdk.core.recycler;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galvimex.uefa.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecyclerDataAdapterTest {

    static class Holder extends BaseViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    /** Numbers get the placeholder text row, words the pie-centre row. */
    static class Rows extends RecyclerDataAdapter<Object> {
        Rows(Context context, ArrayList<Object> data) {
            super(context, data);
        }

        @Override
        public int getItemViewType(int position) {
            return getItemAt(position) instanceof Integer ? 0 : 1;
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return viewType == 0 ? R.layout.placeholder_without_image : R.layout.pie_chart_center;
        }

        @Override
        protected BaseViewHolder createViewHolder(View layout, int type) {
            return new Holder(layout);
        }

        @Override
        protected void bindItem(BaseViewHolder holder, Object item, int position, int viewType) {
            setTextOf(holder, item + "@" + position);
        }
    }

    static void setTextOf(BaseViewHolder holder, String text) {
        ((TextView) holder.itemView).setText(text);
    }

    private RecyclerView show(RecyclerView.Adapter adapter) {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        return list;
    }

    @Test
    public void eachItemIsBoundIntoTheLayoutItsViewTypeNames() {
        RecyclerView list = show(new Rows(RuntimeEnvironment.getApplication(), new ArrayList<Object>(Arrays.asList(5, "goal", 7))));
        assertEquals(3, list.getChildCount());
        assertEquals(R.id.placeholder_content_text, list.getChildAt(0).getId());
        assertEquals(View.NO_ID, list.getChildAt(1).getId());
        assertEquals(R.id.placeholder_content_text, list.getChildAt(2).getId());
        assertEquals("5@0", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("goal@1", ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void anAdapterOverridingBindViewHolderGetsEveryRow() {
        RecyclerView list = show(new Rows(RuntimeEnvironment.getApplication(), new ArrayList<Object>(Arrays.asList("a", 2))) {
            @Override
            protected void bindViewHolder(BaseViewHolder holder, Object item, int position, int viewType) {
                setTextOf(holder, "type" + viewType);
            }
        });
        assertEquals("type1", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("type0", ((TextView) list.getChildAt(1)).getText().toString());
    }
}
