package n.fenrator.view.SearchLayout;

public final class R {

    public static final class attr {
        public static final int layoutManager = 2130772382;
        public static final int reverseLayout = 2130772384;
        public static final int search_baground = 2130772538;
        public static final int search_hint = 2130772537;
        public static final int spanCount = 2130772383;
        public static final int stackFromEnd = 2130772385;
    }

    public static final class color {
        public static final int huise = 2131492968;
        public static final int transparent = 2131493046;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230893;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131230894;
        public static final int item_touch_helper_swipe_escape_velocity = 2131230895;
    }

    public static final class drawable {
        public static final int search_baground_shap = 2130837877;
    }

    public static final class id {
        public static final int buttonback = 2131558928;
        public static final int clear_history = 2131558930;
        public static final int et_searchtext_search = 2131558926;
        public static final int find_see = 2131558933;
        public static final int history_grid = 2131558931;
        public static final int hotGrid = 2131558934;
        public static final int ib_searchtext_delete = 2131558927;
        public static final int item_touch_helper_previous_elevation = 2131558412;
        public static final int msearch_top = 2131558929;
        public static final int msearchlayout = 2131558625;
        public static final int recommed_holder = 2131558932;
        public static final int resultList = 2131558936;
        public static final int scrollView = 2131558523;
        public static final int text = 2131558966;
        public static final int unrecommed_holder = 2131558935;
    }

    public static final class layout {
        public static final int demo = 2130968639;
        public static final int msearch_top = 2130968733;
        public static final int msearchlayout = 2130968734;
        public static final int search_olddata_item = 2130968753;
    }

    public static final class mipmap {
        public static final int explore_search_close = 2130903056;
        public static final int explore_search_icon = 2130903057;
        public static final int find_delete = 2130903058;
        public static final int find_see = 2130903059;
        public static final int find_see_select = 2130903060;
    }

    public static final class string {
        public static final int app_name = 2131165378;
        public static final int search_cancel = 2131165415;
        public static final int search_hint = 2131165416;
        public static final int search_lately = 2131165418;
        public static final int search_recommend = 2131165419;
        public static final int search_verify = 2131165420;
        public static final int unsearch_recommend = 2131165426;
    }

    public static final class styleable {
        public static final int[] RecyclerView = {16842948, 16842993, R.attr.layoutManager, R.attr.spanCount, R.attr.reverseLayout, R.attr.stackFromEnd};
        public static final int[] searchmlist = {R.attr.search_hint, R.attr.search_baground};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int searchmlist_search_baground = 1;
        public static final int searchmlist_search_hint = 0;
    }
}
