package com.evravan.atelier;

public final class R {
    private R() {}

    public static final class string {
        public static int app_name = 2131296257;
        public static int atelier_tagline = 2131296258;
        public static int in_stock = 2131296272;
        public static int out_of_stock = 2131296334;
        public static int order_via_whatsapp = 2131296333;
        public static int whatsapp_concierge = 2131296347;
        private string() {}
    }

    public static final class drawable {
        public static int logo_dark_font = 2130968583;
        public static int logo_light_font = 2130968586;
        public static int logo_emblem = 2130968584;
        public static int logo_emblem_light = 2130968585;
        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131230720;
        public static int ic_launcher_round = 2131230721;
        private mipmap() {}
    }
}
