package RCC.RockApp;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int cell_heigh=0x7f040003;
        public static final int cell_margin_left=0x7f040005;
        public static final int cell_margin_top=0x7f040004;
        public static final int cell_text_size=0x7f040006;
        public static final int cell_width=0x7f040002;
        public static final int week_left_margin=0x7f040001;
        public static final int week_top_margin=0x7f040000;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int calendar=0x7f020001;
        public static final int calendar_week=0x7f020002;
        public static final int campmap=0x7f020003;
        public static final int campusmap=0x7f020004;
        public static final int circlemap=0x7f020005;
        public static final int contactheader=0x7f020006;
        public static final int eventheader=0x7f020007;
        public static final int globey=0x7f020008;
        public static final int icon=0x7f020009;
        public static final int imageview01=0x7f02000a;
        public static final int imageview02=0x7f02000b;
        public static final int imageview03=0x7f02000c;
        public static final int imageview04=0x7f02000d;
        public static final int imageview05=0x7f02000e;
        public static final int media=0x7f02000f;
        public static final int mediaheader=0x7f020010;
        public static final int newsheader=0x7f020011;
        public static final int newspaper=0x7f020012;
        public static final int pause=0x7f020013;
        public static final int play=0x7f020014;
        public static final int reset=0x7f020015;
        public static final int smartphone=0x7f020016;
        public static final int splash=0x7f020017;
        public static final int splashimage=0x7f020018;
        public static final int star=0x7f020019;
        public static final int stop=0x7f02001a;
        public static final int thumb0=0x7f02001b;
        public static final int thumb1=0x7f02001c;
        public static final int thumb10=0x7f02001d;
        public static final int thumb11=0x7f02001e;
        public static final int thumb12=0x7f02001f;
        public static final int thumb13=0x7f020020;
        public static final int thumb14=0x7f020021;
        public static final int thumb15=0x7f020022;
        public static final int thumb16=0x7f020023;
        public static final int thumb17=0x7f020024;
        public static final int thumb18=0x7f020025;
        public static final int thumb19=0x7f020026;
        public static final int thumb2=0x7f020027;
        public static final int thumb20=0x7f020028;
        public static final int thumb21=0x7f020029;
        public static final int thumb22=0x7f02002a;
        public static final int thumb23=0x7f02002b;
        public static final int thumb24=0x7f02002c;
        public static final int thumb25=0x7f02002d;
        public static final int thumb26=0x7f02002e;
        public static final int thumb27=0x7f02002f;
        public static final int thumb28=0x7f020030;
        public static final int thumb29=0x7f020031;
        public static final int thumb3=0x7f020032;
        public static final int thumb30=0x7f020033;
        public static final int thumb31=0x7f020034;
        public static final int thumb32=0x7f020035;
        public static final int thumb33=0x7f020036;
        public static final int thumb34=0x7f020037;
        public static final int thumb35=0x7f020038;
        public static final int thumb36=0x7f020039;
        public static final int thumb37=0x7f02003a;
        public static final int thumb38=0x7f02003b;
        public static final int thumb39=0x7f02003c;
        public static final int thumb4=0x7f02003d;
        public static final int thumb40=0x7f02003e;
        public static final int thumb41=0x7f02003f;
        public static final int thumb5=0x7f020040;
        public static final int thumb6=0x7f020041;
        public static final int thumb7=0x7f020042;
        public static final int thumb8=0x7f020043;
        public static final int thumb9=0x7f020044;
        public static final int typeb_calendar_today=0x7f020045;
        public static final int wordbubble=0x7f020046;
    }
    public static final class id {
        public static final int ScrollView007=0x7f06000b;
        public static final int ScrollView01=0x7f060012;
        public static final int backtocalendar=0x7f06000d;
        public static final int campmap=0x7f060001;
        public static final int contactheader2=0x7f060008;
        public static final int contactselector=0x7f060016;
        public static final int contacttext=0x7f060015;
        public static final int eventcalendar=0x7f060009;
        public static final int eventselector=0x7f06000a;
        public static final int eventtext=0x7f06000c;
        public static final int mapselector=0x7f060006;
        public static final int maptext=0x7f060003;
        public static final int maptext2=0x7f060005;
        public static final int mediaheader=0x7f060019;
        public static final int newsheader=0x7f060010;
        public static final int newsselector=0x7f060011;
        public static final int newstext=0x7f060013;
        public static final int pause=0x7f06001c;
        public static final int play=0x7f06001b;
        public static final int reset=0x7f06001d;
        public static final int rowtext=0x7f06001f;
        public static final int splashimage=0x7f060020;
        public static final int stop=0x7f06001e;
        public static final int tabview1=0x7f060000;
        public static final int tabview2=0x7f060007;
        public static final int tabview3=0x7f06000f;
        public static final int tabview4=0x7f060014;
        public static final int tabview5=0x7f060017;
        public static final int videoselector=0x7f06001a;
        public static final int videowindow=0x7f060018;
        public static final int viewlocation=0x7f06000e;
        public static final int wordbubble=0x7f060002;
        public static final int wordbubble2=0x7f060004;
    }
    public static final class layout {
        public static final int lstvw=0x7f030000;
        public static final int main=0x7f030001;
        public static final int row=0x7f030002;
        public static final int row2=0x7f030003;
        public static final int splash=0x7f030004;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
