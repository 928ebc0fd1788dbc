package atextview.anim;

public final class R {

	public static final class layout {
		public static final int main=0x7f030002;
	}

	public static final class anim {
		public static final int flash=0x7f040000;
	}

	public static final class drawable {
		public static final int ic_bookmark=0x7f02002c;
		public static final int ic_email=0x7f02002d;
		public static final int ic_exit=0x7f02002e;
		public static final int ic_fullscreen=0x7f02002f;
		public static final int ic_launcher=0x7f020030;
	}

	public static final class string {
		public static final int app_name=0x7f060001;
		public static final int hello=0x7f060000;
		public static final int you_sure=0x7f060002;
		public static final int you_sure_del=0x7f060003;
		public static final int you_sure_main=0x7f060004;
		public static final int yes=0x7f060005;
		public static final int no=0x7f060006;
		public static final int go=0x7f060007;
		public static final int search=0x7f060008;
		public static final int options=0x7f060009;
		public static final int searchresult=0x7f06000a;
		public static final int tell=0x7f06000b;
		public static final int exit=0x7f06000c;
		public static final int fullscreen=0x7f06000d;
		public static final int feature_not_support=0x7f06000e;
		public static final int list=0x7f06000f;
	}
}
