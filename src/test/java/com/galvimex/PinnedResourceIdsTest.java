/*
 * Checks under Robolectric that integer resource ids held as constants in several classes still
 * point at the resources the code expects. One test resolves each id's resource type or entry
 * name, and compares integer and dimension values between two sets of constants. The other test
 * inflates two layouts and checks that the views found under the pinned view ids have the expected
 * classes. Both read resources through the Application the runner starts, so the ids must match
 * the resources packaged for the test build.
 */
package com.galvimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.asyncimageview.ResourceIds;
import com.galvimex.uefa.calendar.CalendarResourceIds;
import com.galvimex.uefa.sdk.schedules.ScheduleIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The numeric resource ids in the code must be the ones aapt gives the packaged resources.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedResourceIdsTest {

    /**
     * The application Robolectric creates for the test; its resources are the packaged ones the
     * constants are checked against.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void pinnedIdsResolveToResourcesOfTheTypeTheCodeUses() {
        // Every constant here, including the Attr ones, is passed to the inflater as a layout id,
        // so each must resolve to the layout type. A wrong number fails with the type actually
        // found, or getResourceTypeName throws when no resource has that id.
        int[] layouts = {ResourceIds.Layout2.defaultLayout, ScheduleIds.LayoutIds.matchesLayout,
                CalendarResourceIds.Attr.headerLayoutAttr, CalendarResourceIds.Attr.footerLayoutAttr,
                CalendarResourceIds.Attr.emptyLayoutAttr, CalendarResourceIds.Attr.groupItemLayoutAttr,
                CalendarResourceIds.Attr.matchdayItemLayoutAttr, CalendarResourceIds.Attr.knockoutItemLayoutAttr,
                CalendarResourceIds.Attr.loadingLayoutAttr};
        for (int id : layouts) {
            assertEquals("layout", res.getResourceTypeName(id));
        }
        assertEquals("string", res.getResourceTypeName(ScheduleIds.StringIds.noResultsText));
        assertEquals("color", res.getResourceTypeName(ScheduleIds.ColorIds.refreshColor));
        assertEquals("drawable", res.getResourceTypeName(ScheduleIds.DrawableIds.placeHolderLogo));
        // Only the first entry of the styleable array is checked, and it must be an attribute id.
        assertEquals("attr", res.getResourceTypeName(ResourceIds.Styleable.asyncImageViewWithLoaderStyleable[0]));
        // Two constants from different classes must name integers of equal value; they need not be
        // the same id.
        assertEquals(res.getInteger(CalendarResourceIds.Layout2.filterLayout), res.getInteger(ScheduleIds.IntegerIds.gridSpanCount));
        // The spacing must be positive as well as equal in both classes, so a zero dimension fails
        // even when both ids agree.
        assertTrue(res.getDimensionPixelSize(CalendarResourceIds.IntegerId.itemIntegerId) > 0);
        assertEquals(res.getDimensionPixelSize(CalendarResourceIds.IntegerId.itemIntegerId),
                res.getDimensionPixelSize(ScheduleIds.DimenIds.itemSpacing));
        // Entry names are compared instead of types, so an id pointing at another view id of the
        // same type still fails.
        assertEquals("separator", res.getResourceEntryName(com.galvimex.uefa.sdk.teams.ResourceIds.ViewIds.separator));
        assertEquals("title", res.getResourceEntryName(com.galvimex.uefa.sdk.teams.ResourceIds.ViewIds.title));
        assertEquals("value", res.getResourceEntryName(com.galvimex.uefa.sdk.teams.ResourceIds.ViewIds.value));
        assertEquals("placeHolderView", res.getResourceEntryName(ScheduleIds.ViewIds.placeHolderView));
    }

    @Test
    public void pinnedLayoutsInflateWithTheirPinnedViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout root = new FrameLayout(context);
        // Inflating into a FrameLayout root gives the layout its params, and the pinned views are
        // then looked up from that root.
        inflater.inflate(ResourceIds.Layout2.defaultLayout, root, true);
        assertTrue(root.findViewById(ResourceIds.Id.imageId) instanceof AsyncImageView);
        assertTrue(root.findViewById(ResourceIds.Id.progressId) instanceof ProgressBar);

        // Inflated without a parent, so the returned view is the layout's own root and is searched
        // directly.
        View header = inflater.inflate(CalendarResourceIds.Attr.headerLayoutAttr, null);
        assertTrue(header.findViewById(CalendarResourceIds.Id.footnoteId) instanceof ViewFlipper);
        assertTrue(header.findViewById(CalendarResourceIds.Id.venueId) instanceof SwipeRefreshLayout);
        assertTrue(header.findViewById(CalendarResourceIds.Id.teamOneId) instanceof RecyclerView);
    }
}
