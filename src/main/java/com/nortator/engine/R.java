package com.nortator.engine;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int loading=0x7f020001;
        public static final int preview=0x7f020002;
    }
    public static final class id {
        public static final int ad=0x7f050001;
        public static final int loading=0x7f050002;
        public static final int ragdoll_rendersurfaceview=0x7f050000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int ragdoll=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int cannon=0x7f06000a;
        public static final int font=0x7f060002;
        public static final int hello=0x7f060000;
        public static final int hits=0x7f060007;
        public static final int level=0x7f060006;
        public static final int menu_chooselevel=0x7f06000f;
        public static final int menu_extralevel=0x7f060010;
        public static final int menu_instructions=0x7f06000c;
        public static final int menu_leaderboards=0x7f06000d;
        public static final int menu_main=0x7f060012;
        public static final int menu_moregames=0x7f06000e;
        public static final int menu_na=0x7f060011;
        public static final int menu_next=0x7f060014;
        public static final int menu_nextLv=0x7f060015;
        public static final int menu_play=0x7f06000b;
        public static final int menu_pre=0x7f060013;
        public static final int ragdoll=0x7f060009;
        public static final int resetLv=0x7f060005;
        public static final int soundOff=0x7f060004;
        public static final int soundOn=0x7f060003;
        public static final int totalHits=0x7f060008;
        public static final int txt_inst01=0x7f060017;
        public static final int txt_inst02=0x7f060018;
        public static final int txt_inst03=0x7f060019;
        public static final int txt_inst04=0x7f06001a;
        public static final int txt_inst05=0x7f06001b;
        public static final int txt_inst06=0x7f06001c;
        public static final int txt_inst07=0x7f06001d;
        public static final int txt_inst08=0x7f06001e;
        public static final int txt_inst09=0x7f06001f;
        public static final int txt_instructionTitle=0x7f060016;
    }
    public static final class styleable {
        public static final int com_admob_android_ads_AdView_backgroundColor=0;
        public static final int com_admob_android_ads_AdView_keywords=3;
        public static final int com_admob_android_ads_AdView_primaryTextColor=1;
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
        public static final int[] com_admob_android_ads_AdView={ R.attr.backgroundColor, R.attr.primaryTextColor, R.attr.secondaryTextColor, R.attr.keywords, R.attr.refreshInterval };
    }
}
