/*
 * Shows a two-level menu in an ExpandableListView, built from an XML menu resource or from items
 * added in code. Data can be supplied before the view exists: setMenuItems stores the resource id
 * until an activity is attached, and headers and footers wait until onViewCreated finds the list
 * view. onActivityCreated then parses any stored menu and builds the adapter. The item whose id
 * equals currentItemId is drawn checked. setAdapter can expand every group and, in a task posted
 * to the list view, scroll the selected group or child into view. Clicks go to a
 * MenuClickCallback, and an option collapses the previously expanded group when another one opens.
 */
package com.slidingmenu.lib.fragment;

import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.slidingmenu.lib.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

public class SlidingExpandableListFragment extends Fragment {

    /**
     * Applied only to row text views at the moment they are inflated; rows already created keep
     * their typeface.
     */
    private Typeface            mCustomTypeFace;
    private boolean             mExpanditems;

    /**
     * Group positions in the list index this list directly; null until a menu is parsed or an item
     * is added.
     */
    private ArrayList<ParentMenuItem> menuItems;
    private MenuAdapter        mAdapter;
    private ExpandableListView rbmListView;

    /**
     * Compared with both parent and child ids; -1 means nothing is highlighted.
     */
    private long                currentItemId    = -1;
    private MenuClickCallback   callback;
    private boolean             mDisplayArrows   = false;
    /**
     * Menu resource id waiting for an activity; -1 means none is pending.
     */
    private int                 mMenu            = -1;
    /**
     * Set once setMenuItems has parsed with an activity attached, so onActivityCreated does not
     * parse the stored id again.
     */
    private boolean             menuSet          = false;


    /**
     * Filled by setSelectedGroupOrChild; a child position of -1 means the selected item is a group
     * itself.
     */
    private int                 mSelectedGroupPosition = -1;
    private int                 mSelectedChildPosition = -1;

    /**
     * Last group expanded while collapse-others is on; -1 when none is tracked.
     */
    private int                 mLastExpandedGroupPosition  = -1;
    private boolean             mScrollToItem               = false;
    private boolean             mCollaspseOtherGroups       = false;

    /**
     * Header resource, data and selectable flag, kept so onViewCreated can inflate the header
     * again; 0 means no header resource.
     */
    private int                 mHeaderRes = 0;
    private Object              mHeaderData = null;
    private boolean             mHeaderSelectable = true;
    private int                 mFooterRes = 0;

    /**
     * Header view given before the list view existed; it is added once and then cleared.
     */
    private View            mHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only top-level items are searched, so this returns null when the current id belongs to a
     * child, no id is set, or there are no items.
     */
    public ParentMenuItem getCurrentParentItem() {
        if (currentItemId != -1 && menuItems != null && menuItems.size() != 0) {
            for (ParentMenuItem item : menuItems) {
                if (item.id == currentItemId) {
                    return item;
                }
            }
        }

        return null;
    }

    public void setCustomTypeface(Typeface typeface) {
        mCustomTypeFace = typeface;
    }

    /**
     * Redraws the rows so the checked state moves; it does not scroll.
     */
    public void setCurrentItem(long id) {
        currentItemId = id;

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setScrollToItem(boolean scrollToItem) {
        mScrollToItem = scrollToItem;
    }

    /**
     * Groups are scanned in order, and each group's own id is checked before its children's; the
     * first match ends the scan. Example: if the current id is the second child of the third
     * group, the result is group 2, child 1. With no match, both positions keep their previous
     * values. Callers must ensure menuItems is not null.
     */
    private void setSelectedGroupOrChild() {
        int groupPosition = 0;

        for (ParentMenuItem item : menuItems) {
            if (item.id == currentItemId) {
                mSelectedGroupPosition = groupPosition;
                mSelectedChildPosition = -1;
                return;
            } else if (item.children != null) {
                int childPosition = 0;
                boolean isChildItemSelected = false;
                for (ChildMenuItem child : item.children) {
                    if (child.id == currentItemId) {
                        mSelectedGroupPosition = groupPosition;
                        mSelectedChildPosition = childPosition;
                        isChildItemSelected = true;
                        break;
                    }

                    childPosition++;
                }

                if (isChildItemSelected) {
                    break;
                }
            }

            groupPosition++;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflating the layout throws, the Fragment's default view is returned instead.
        View v = null;
        try {
            v = inflater.inflate(R.layout.anu, container, false);
        } catch (Exception e) {
            v = super.onCreateView(inflater, container, savedInstanceState);
        }
        return v;
    }

    /**
     * Before the list view exists, only the last view passed here is kept.
     */
    public void addHeader(View view) {
        if (rbmListView != null) {
            rbmListView.addHeaderView(view);
        } else {
            mHeader = view;
        }
    }

    /**
     * Adds a header with no data that is not selectable.
     */
    public void addHeader(int resId) {
        addHeader(resId, null, false);
    }

    /**
     * The arguments are stored, so onViewCreated inflates the header again for a new list view.
     */
    public void addHeader(int resId, Object header, boolean selected) {
        if (rbmListView != null) {
            // The list is passed as parent so layout params apply, but the view is not attached
            // until addHeaderView.
            View view = LayoutInflater.from(getActivity()).inflate(resId, rbmListView, false);
            rbmListView.addHeaderView(view, header, selected);
        }
        mHeaderRes = resId;
        mHeaderData = header;
        mHeaderSelectable = selected;
    }

    /**
     * When the list view already exists, the footer is added at once and the resource is not
     * stored; before that, only the last resource passed is kept.
     */
    public void addFooter(int resId) {
        if (rbmListView != null) {
            View view = LayoutInflater.from(getActivity()).inflate(resId, rbmListView, false);
            rbmListView.addFooterView(view);
        } else {
            mFooterRes = resId;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout must contain this list view, because every following step dereferences it.
        rbmListView = (ExpandableListView) view.findViewById(R.id.Ca);

        // A held header view takes precedence over a header resource, so only one of them is
        // added.
        if (mHeader != null) {
            rbmListView.addHeaderView(mHeader);
            mHeader = null;
        } else if (mHeaderRes != 0) {
            View headerView = LayoutInflater.from(getActivity()).inflate(mHeaderRes, rbmListView, false);
            rbmListView.addHeaderView(headerView, mHeaderData, mHeaderSelectable);
        }

        if (mFooterRes != 0) {
            View footerView = LayoutInflater.from(getActivity()).inflate(mFooterRes, rbmListView, false);
            rbmListView.addFooterView(footerView);
        }

        // The callback's result is returned from the listener, so a true result consumes the click
        // and the list does not toggle the group.
        rbmListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                boolean result = false;
                if (callback != null) {
                    menuItems.get(groupPosition);
                    result = callback.onMenuItemClick();
                }

                // A click on a childless group while collapse-others is on closes the previously
                // expanded group and clears the tracker, so no other group stays open after a leaf
                // is chosen.
                if (mCollaspseOtherGroups && mAdapter != null && mAdapter.getChildrenCount(groupPosition) == 0) {
                    if (groupPosition != mLastExpandedGroupPosition && mLastExpandedGroupPosition != -1) {
                        rbmListView.collapseGroup(mLastExpandedGroupPosition);
                        mLastExpandedGroupPosition = -1;
                    }
                }

                return result;
            }
        });

        rbmListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Example: with group 1 expanded, expanding group 3 collapses group 1 and the
                // tracker becomes 3.
                if (mCollaspseOtherGroups) {
                    if (groupPosition != mLastExpandedGroupPosition && mLastExpandedGroupPosition != -1) {
                        rbmListView.collapseGroup(mLastExpandedGroupPosition);
                    }

                    mLastExpandedGroupPosition = groupPosition;
                }
            }
        });

        rbmListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                boolean hasCallback = false;
                // Any exception from the lookup or the callback is swallowed, and the click is
                // then reported as unhandled.
                try {
                    if (callback != null) {
                        menuItems.get(groupPosition).children.get(childPosition);
                        hasCallback = callback.onMenuItemClick();
                    }
                } catch (Exception e) {
                }

                return hasCallback;
            }
        });

    }

    public void setMenuClickCallback(MenuClickCallback newCallback) {
        callback = newCallback;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Applies a menu stored by setMenuItems before an activity existed; the list view must
        // already exist here.
        super.onActivityCreated(savedInstanceState);
        if (!menuSet && mMenu != -1) {
            setMenuItems(mMenu);
        }

        // Builds the adapter for items added in code before the view existed, unless setMenuItems
        // already attached one.
        if (menuItems != null && rbmListView.getAdapter() == null) {
            setAdapter();
        }
    }

    public void setMenuItems(int resId) {
        // Resources can only be read with an activity attached; without one, only the id is stored
        // for onActivityCreated.
        if (getActivity() != null) {
            // Parsing replaces any existing items, and the adapter is rebuilt only if parsing
            // produced at least one group.
            parseXml(resId);
            if (menuItems != null && menuItems.size() > 0) {
                setAdapter();
            }

            menuSet = true;
        } else {
            mMenu = resId;
        }

    }

    /**
     * The flag is kept for setAdapter, which expands every group once the list view exists.
     */
    public void setMenuItems(int resId, boolean expand) {
        mExpanditems = expand;
        setMenuItems(resId);
    }

    /**
     * Expands groups 0 through count-1; both the adapter and the list view must exist.
     */
    private void expandGroups() {
        int cnt = mAdapter.getGroupCount();

        for (int i = 0; i < cnt; i++) {
            rbmListView.expandGroup(i);
        }
    }

    public void setDisplayArrows(boolean displayArrows) {
        mDisplayArrows = displayArrows;
    }

    /**
     * The list is not redrawn here; notifyDataSetChanged does that.
     */
    public void clearMenuItems() {
        if (menuItems != null) {
            menuItems.clear();
        }
    }

    /**
     * Unlike the positional overload, this does not notify the adapter.
     */
    public void addMenuItem(ParentMenuItem item) {
        if (menuItems != null) {
            menuItems.add(item);
        } else {
            menuItems = new ArrayList<ParentMenuItem>();
            menuItems.add(item);
        }
    }

    public void addMenuItem(int position, ParentMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<ParentMenuItem>();
        }

        // The position is clamped into 0..size, so -3 inserts first and size+5 appends.
        if (position < 0) {
            position = 0;
        } else if (position > menuItems.size()) {
            position = menuItems.size();
        }

        menuItems.add(position, item);

        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged(){
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    public void removeMenuItem(int index) {
        // Indices outside 0..size-1 are ignored without an error.
        if (menuItems != null && index >= 0 && index < menuItems.size()) {
            menuItems.remove(index);

            if(mAdapter != null){
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A new adapter is created on each call and replaces the old one; if the list view is missing,
     * it is attached later through onActivityCreated.
     */
    public void setAdapter() {
        mAdapter = new MenuAdapter();
        if (rbmListView != null) {
            rbmListView.setAdapter(mAdapter);
        }

        if (mExpanditems && rbmListView != null) {
            expandGroups();
        }

        // Scrolling runs only when it was requested, the list view exists and there are items.
        if (mScrollToItem && rbmListView != null && menuItems != null && menuItems.size() != 0) {
            setSelectedGroupOrChild();

            if (mSelectedGroupPosition != -1) {
                if (mSelectedChildPosition != -1) {
                    // Posted so the list has laid out its rows and the first and last visible
                    // positions are meaningful.
                    rbmListView.post(new Runnable() {
                        @Override
                        public void run() {
                            int firstVisibleItem = rbmListView.getFirstVisiblePosition();
                            int lastVisibleItem = rbmListView.getLastVisiblePosition();

                            // A last visible position of -1 means no rows are laid out yet, and
                            // nothing is done.
                            if (lastVisibleItem != -1) {

                                // flat list position of the selected child
                                int firstVisibleItemForChild = mSelectedChildPosition;

                                int headerTotal = rbmListView.getHeaderViewsCount();


                                // Counts the header rows, plus one row for each earlier group and,
                                // when that group is expanded, its children.
                                int headers = headerTotal;
                                
                                if (mSelectedGroupPosition != 0) {
                                    for (int i = 0; i < mSelectedGroupPosition; ++i) {
                                        if (rbmListView.isGroupExpanded(i)) {
                                            headers += (mAdapter.getChildrenCount(i) + 1);
                                        } else {
                                            headers++;
                                        }
                                    }
                                }

                                firstVisibleItemForChild += headers;

                                // The extra 1 is the selected group's own row. Example: with 1
                                // header, group 0 expanded with 3 children, and child 2 of group 1
                                // selected, headers = 1 + 4 = 5, then 5 + 2 + 1 = 8, which is the
                                // flat row of that child.
                                firstVisibleItemForChild++;

                                // The last visible position is treated as exclusive, so a child in
                                // the bottom row counts as off-screen. Visible children are only
                                // expanded; others are also selected, which scrolls the list to
                                // them.
                                if (firstVisibleItemForChild >= firstVisibleItem && firstVisibleItemForChild < lastVisibleItem) {
                                    rbmListView.expandGroup(mSelectedGroupPosition);
                                } else {
                                    rbmListView.expandGroup(mSelectedGroupPosition);

                                    rbmListView.setSelectedChild(mSelectedGroupPosition, mSelectedChildPosition, true);
                                }
                            }
                        };
                    });                    
                } else {
                    rbmListView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike the child branch, this has no check for -1, so with no rows
                            // laid out the group is selected anyway.
                            int firstVisibleItem = rbmListView.getFirstVisiblePosition();
                            int lastVisibleItem = rbmListView.getLastVisiblePosition();
                            // flat list position of the selected group
                            int firstVisibleItemForGroup = 0;

                            int headerTotal = rbmListView.getHeaderViewsCount();
                            // Example: with 2 headers, group 0 collapsed, group 1 expanded with 2
                            // children, and group 2 selected, the flat row is 2 + 1 + 3 = 6.
                            firstVisibleItemForGroup += headerTotal;

                            if (mSelectedGroupPosition != 0) {
                                for (int i = 0; i < mSelectedGroupPosition; ++i) {
                                    if (rbmListView.isGroupExpanded(i)) {
                                        firstVisibleItemForGroup += (mAdapter.getChildrenCount(i) + 1);
                                    } else {
                                        firstVisibleItemForGroup++;
                                    }
                                }
                            }

                            // Moves only when the group's row is outside the visible range, with
                            // the last visible row again counted as outside.
                            if (!(firstVisibleItemForGroup >= firstVisibleItem && firstVisibleItemForGroup < lastVisibleItem)) {
                                rbmListView.setSelectedGroup(mSelectedGroupPosition);
                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * Only valid after onViewCreated; before that the list view is null.
     */
    public void setBackgroundResource(int resId) {
        rbmListView.setBackgroundResource(resId);
    }

    public void setCollaspseOtherGroups(boolean value) {
        mCollaspseOtherGroups = value;
    }

    /**
     * Walks the pull-parser events. An item start tag with no open group begins a group, and one
     * seen while a group is open becomes its child. The subMenu flag makes the first end tag after
     * a child just reset the flag; the next end tag while a group is open, such as the closing
     * menu of its children, adds the group to menuItems. A group without children is added at its
     * own end tag. Any exception stops parsing but keeps the groups already added.
     */
    private void parseXml(int resId) {

        menuItems = new ArrayList<ParentMenuItem>();

        try {
            XmlResourceParser parser = getResources().getXml(resId);
            boolean subMenu = false;
            // Moves past the start-document event.
            parser.next();
            int eventType = parser.getEventType();
            ParentMenuItem currentParent = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {

                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("item")) {
                        String menuName = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "title");
                        String menuIcon = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "icon");
                        String menuId = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "id");

                        if (currentParent != null) {
                            subMenu = true;
                            ChildMenuItem item = new ChildMenuItem();

                            if (!TextUtils.isEmpty(menuId)) {
                                // A reference value like "@42" becomes 42. An item without an id
                                // keeps id 0.
                                menuId = menuId.replace("@", "");

                                item.id = Integer.valueOf(menuId);
                            }
                            item.text = resourceIdToString(menuName);
                            // There is no null check on the icon, so an item without an icon
                            // throws and ends parsing.
                            menuIcon = menuIcon.replace("@", "");
                            item.icon = Integer.valueOf(menuIcon);

                            if (currentParent.children == null) {
                                currentParent.children = new ArrayList<ChildMenuItem>();
                            }

                            currentParent.children.add(item);

                        } else {
                            ParentMenuItem parentItem = new ParentMenuItem();
                            subMenu = false;


                            if (!TextUtils.isEmpty(menuId)) {
                                menuId = menuId.replace("@", "");

                                parentItem.id = Integer.valueOf(menuId);
                            }

                            parentItem.text = resourceIdToString(menuName);
                            menuIcon = menuIcon.replace("@", "");
                            parentItem.icon = Integer.valueOf(menuIcon);

                            currentParent = parentItem;
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    if (subMenu == false && currentParent != null) {
                        menuItems.add(currentParent);
                        currentParent = null;
                    } else {
                        subMenu = false;
                    }
                }

                eventType = parser.next();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String resourceIdToString(String input) {
        String result = input;

        if (input.contains("@")) {
            input = input.replace("@", "");

            result = getResources().getString((Integer.valueOf(input)));
        }

        return result;
    }

    /**
     * Rows map directly to menuItems positions. The inflater is taken from the activity when the
     * adapter is built, so the adapter must be created while attached.
     */
    private final class MenuAdapter extends BaseExpandableListAdapter {

        private LayoutInflater inflater = LayoutInflater.from(getActivity());

        final class ItemHolder {
            ImageView imageView;
            TextView  text;
        }

        /**
         * Returns null for a missing group, a group without children, or a child index past the
         * end.
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            ParentMenuItem group = (ParentMenuItem) getGroup(groupPosition);
            if (group != null && group.children != null && childPosition < group.children.size()) {
                return group.children.get(childPosition);
            }

            return null;
        }

        /**
         * Ids are constant zero, and hasStableIds returns false.
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ItemHolder holder;

            // A TextView convert view is not reused; a new row is inflated instead, and other rows
            // are reused through the holder stored in their tag.
            if (convertView == null || convertView instanceof TextView) {
                convertView = inflater.inflate(R.layout.ant, parent, false);
                holder = new ItemHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.BY);
                holder.text = (TextView) convertView.findViewById(R.id.BZ);

                if (mCustomTypeFace != null) {
                    holder.text.setTypeface(mCustomTypeFace);
                }

                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            ChildMenuItem item = (ChildMenuItem) getChild(groupPosition, childPosition);
            holder.imageView.setImageResource(item.icon);
            holder.text.setText(item.text);

            // The row layout's root must be a SlidingMenuItemView for this cast to succeed.
            SlidingMenuItemView menuItemView = (SlidingMenuItemView) convertView;

            // Checked and even states are set on every bind because recycled rows carry over the
            // previous row's state.
            if (item.id == currentItemId) {
                menuItemView.setChecked(true);
            } else {
                menuItemView.setChecked(false);
            }

            // Parity counts within the group, so each group's first child is even.
            if (childPosition % 2 == 0) {
                menuItemView.setEven(true);
            } else {
                menuItemView.setEven(false);
            }

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            ParentMenuItem parent = (ParentMenuItem) getGroup(groupPosition);
            if (parent != null && parent.children != null) {
                return parent.children.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getGroup(int groupPosition) {
            if (menuItems != null && menuItems.size() > groupPosition) {
                return menuItems.get(groupPosition);
            }

            return null;
        }

        @Override
        public int getGroupCount() {
            return menuItems != null ? menuItems.size() : 0;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ItemHolder holder;
            if (convertView == null || convertView instanceof TextView) {
                convertView = inflater.inflate(R.layout.anv, parent, false);
                holder = new ItemHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.BY);
                holder.text = (TextView) convertView.findViewById(R.id.BZ);

                if (mCustomTypeFace != null) {
                    holder.text.setTypeface(mCustomTypeFace);
                }

                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            ParentMenuItem item = (ParentMenuItem) getGroup(groupPosition);

            holder.imageView.setImageResource(item.icon);
            holder.text.setText(item.text);

            // With arrows off, the compound drawables are left untouched, so a recycled row keeps
            // whatever it already had.
            if (mDisplayArrows) {
                if (getChildrenCount(groupPosition) > 0) {
                    if (isExpanded) {
                        holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ans, 0);
                    } else {
                        holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.anr, 0);
                    }
                } else {
                    holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }

            SlidingMenuItemView menuItemView = (SlidingMenuItemView) convertView;
            // Drives the custom expanded drawable state from the list's current expansion.
            menuItemView.setExpanded(isExpanded);

            if (groupPosition % 2 == 0) {
                menuItemView.setEven(true);
            } else {
                menuItemView.setEven(false);
            }

            if (item.id == currentItemId) {
                menuItemView.setChecked(true);
            } else {
                menuItemView.setChecked(false);
            }

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    };

    /**
     * Parcels one boolean as 1 or 0 after the superclass state; the read order in the constructor
     * must match the write order.
     */
    static class SavedState extends View.BaseSavedState {
        boolean expanded;

        /**
         * Constructor called from {@link #CREATOR}
         */
        private SavedState(Parcel in) {
            super(in);
            expanded = (in.readInt() == 1);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(expanded ? 1 : 0);
        }

        public static final Parcelable.Creator<SlidingExpandableListFragment.SavedState> CREATOR = new Parcelable.Creator<SlidingExpandableListFragment.SavedState>() {
            public SlidingExpandableListFragment.SavedState createFromParcel(Parcel in) {
                return new SlidingExpandableListFragment.SavedState(in);
            }

            public SlidingExpandableListFragment.SavedState[] newArray(int size) {
                return new SlidingExpandableListFragment.SavedState[size];
            }
        };
    }

}
