package me.dm7.barcodescanner.zbar;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int merge_camera_preview_view_finder = 2131427640;

        private layout() {
        }
    }

    public static final class color {
        public static final int viewfinder_border = 2131034537;
        public static final int viewfinder_laser = 2131034538;
        public static final int viewfinder_mask = 2131034539;

        private color() {
        }
    }

    public static final class id {
        public static final int camera_preview = 2131231286;
        public static final int view_finder_view = 2131233531;

        private id() {
        }
    }

    public static final class integer {
        public static final int viewfinder_border_length = 2131296279;
        public static final int viewfinder_border_width = 2131296280;

        private integer() {
        }
    }
}
