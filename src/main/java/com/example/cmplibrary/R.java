package com.example.cmplibrary;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int accept_all_btn = 0x7f0a0010;
    public static final int cancel_btn = 0x7f0a00f0;
    public static final int description_scrollview = 0x7f0a0125;
    public static final int msg_body_tv = 0x7f0a0326;
    public static final int native_message_v6 = 0x7f0a032c;
    public static final int reject_all_btn = 0x7f0a035d;
    public static final int show_options_btn = 0x7f0a0385;
    public static final int title_tv = 0x7f0a03d2;
  }

  public static final class layout {
    private layout() {}

    public static final int sample_native_message_v6 = 0x7f0d0139;
  }

  public static final class string {
    private string() {}

    public static final int agree_label = 0x7f120025;
    public static final int cancel_label = 0x7f120095;
    public static final int default_message_body = 0x7f1200b2;
    public static final int default_title = 0x7f1200b4;
    public static final int reject_all_label = 0x7f120153;
    public static final int show_options_label = 0x7f12015e;
  }
}
