package me.dm7.barcodescanner.zxing;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int viewfinder_border = 0x7f060283;
        public static int viewfinder_laser = 0x7f060284;
        public static int viewfinder_mask = 0x7f060285;
    }

    public static final class id {
        private id() {}

        public static int camera_preview = 0x7f09007a;
        public static int view_finder_view = 0x7f0902e5;
    }

    public static final class integer {
        private integer() {}

        public static int viewfinder_border_length = 0x7f0a0038;
        public static int viewfinder_border_width = 0x7f0a0039;
    }

    public static final class layout {
        private layout() {}

        public static int merge_camera_preview_view_finder = 0x7f0c004a;
    }
}
