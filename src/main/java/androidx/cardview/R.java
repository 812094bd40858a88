package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    /** 
     * 卡片的背景颜色
     * <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
     * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
     * "<code>#<i>aarrggbb</i></code>".
     */
    public static final int cardBackgroundColor = 2130903168;

    /** 设置圆角半径
     * <p>Must be a dimension value, which is a floating point number appended with a
     * unit such as "<code><i>14.5</i>sp</code>".
     * Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm
     * (millimeters).
     */
    public static final int cardCornerRadius = 2130903169;

    /** 设置阴影的大小
     * <p>Must be a dimension value, which is a floating point number appended with a
     * unit such as "<code><i>14.5</i>sp</code>".
     * Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm
     * (millimeters).
     */
    public static final int cardElevation = 2130903170;

    /** <code>cardMaxElevation</code> 设置阴影的最大尺寸
     * <p>Must be a dimension value, which is a floating point number appended with a
     * unit such as "<code><i>14.5</i>sp</code>".
     * Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm
     * (millimeters).
     */
    public static final int cardMaxElevation = 2130903172;

    /** 设置是否防止内容与圆角重叠
     * 
     * Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
     */
    public static final int cardPreventCornerOverlap = 2130903173;

    /** 设置是否使用兼容内边距
     * <p>
     * Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
     */
    public static final int cardUseCompatPadding = 2130903174;

    /** 设置CardView 所有内边距
     * <p>Must be a dimension value, which is a floating point number appended with a
     * unit such as "<code><i>14.5</i>sp</code>".
     * Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm
     * (millimeters).
     */
    public static final int contentPadding = 2130903284;

    /** 设置CardView 底部内边距
     * <p>Must be a dimension value, which is a floating point number appended with a
     * unit such as "<code><i>14.5</i>sp</code>".
     * Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm
     * (millimeters).
     */
    public static final int contentPaddingBottom = 2130903285;

    /** 设置CardView 左内边距
     * <p>Must be a dimension value, which is a floating point number appended with a
     * unit such as "<code><i>14.5</i>sp</code>".
     * Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm
     * (millimeters).
     */
    public static final int contentPaddingLeft = 2130903287;

    /** 设置CardView 右内边距
     * <p>Must be a dimension value, which is a floating point number appended with a
     * unit such as "<code><i>14.5</i>sp</code>".
     * Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm
     * (millimeters).
     */
    public static final int contentPaddingRight = 2130903288;

    /** 设置CardView 顶部内边距
     * <p>Must be a dimension value, which is a floating point number appended with a
     * unit such as "<code><i>14.5</i>sp</code>".
     * Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm
     * (millimeters).
     */
    public static final int contentPaddingTop = 2130903290;

    /**
     * 默认CardViewStyle 的设置
     */
    public static final int cardViewStyle = 2130903175;

    private attr() {}
  }

  public static final class color {
    public static final int cardview_dark_background = 2131034153;

    public static final int cardview_light_background = 2131034154;

    public static final int cardview_shadow_end_color = 2131034155;

    public static final int cardview_shadow_start_color = 2131034156;

    private color() {}
  }

  public static final class dimen {
    /** 兼容模式下阴影的内缩距离
     */
    public static final int cardview_compat_inset_shadow = 2131099730;

    /** 默认CardView 阴影
     */
    public static final int cardview_default_elevation = 2131099731;

    /** 默认CardView 的圆角 
     */
    public static final int cardview_default_radius = 2131099732;

    private dimen() {}
  }

  public static final class style {
    public static final int Base_CardView = 2131820561;

    public static final int CardView = 2131820777;

    public static final int CardView_Dark = 2131820778;

    public static final int CardView_Light = 2131820779;

    private style() {}
  }

  public static final class styleable {
    /**  The window will be resized by the system to be at least this height * @see android.R.attr#minHeight
     */
    public static final int CardView_android_minHeight = 1;

    /**  The window will be resized by the system to be at least this width * @see android.R.attr#minWidth
     */
    public static final int CardView_android_minWidth = 0;

    /**  卡片的背景颜色
      <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
      "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
      "<code>#<i>aarrggbb</i></code>".
      <p>This is a private symbol.
      @attr name androidx.cardview:cardBackgroundColor
     */
    public static final int CardView_cardBackgroundColor = 2;

    /**  设置圆角半径
      <p>Must be a dimension value, which is a floating point number appended with a
      unit such as "<code><i>14.5</i>sp</code>".
      Available units are: px (pixels), dp (density-independent pixels), sp
      (scaled pixels based on preferred font size), in (inches), and mm
      (millimeters).
      <p>This is a private symbol.
      @attr name androidx.cardview:cardCornerRadius
     */
    public static final int CardView_cardCornerRadius = 3;

    /**  设置阴影的大小
      <p>Must be a dimension value, which is a floating point number appended with a
      unit such as "<code><i>14.5</i>sp</code>".
      Available units are: px (pixels), dp (density-independent pixels), sp
      (scaled pixels based on preferred font size), in (inches), and mm
      (millimeters).
      <p>This is a private symbol.
      @attr name androidx.cardview:cardElevation
     */
    public static final int CardView_cardElevation = 4;

    /**  设置阴影的最大尺寸
      <p>Must be a dimension value, which is a floating point number appended with a
      unit such as "<code><i>14.5</i>sp</code>".
      Available units are: px (pixels), dp (density-independent pixels), sp
      (scaled pixels based on preferred font size), in (inches), and mm
      (millimeters).
      <p>This is a private symbol.
      @attr name androidx.cardview:cardMaxElevation
     */
    public static final int CardView_cardMaxElevation = 5;

    /**  设置是否防止内容与圆角重叠
      <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
      <p>This is a private symbol.
      @attr name androidx.cardview:cardPreventCornerOverlap
     */
    public static final int CardView_cardPreventCornerOverlap = 6;

    /** 设置是否使用兼容内边距
      <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
      <p>This is a private symbol.
      @attr name androidx.cardview:cardUseCompatPadding
     */
    public static final int CardView_cardUseCompatPadding = 7;

    /** 设置CardView 所有内边距
      <p>Must be a dimension value, which is a floating point number appended with a
      unit such as "<code><i>14.5</i>sp</code>".
      Available units are: px (pixels), dp (density-independent pixels), sp
      (scaled pixels based on preferred font size), in (inches), and mm
      (millimeters).
      <p>This is a private symbol.
      @attr name androidx.cardview:contentPadding
     */
    public static final int CardView_contentPadding = 8;

    /** 设置CardView 底部内边距
      <p>Must be a dimension value, which is a floating point number appended with a
      unit such as "<code><i>14.5</i>sp</code>".
      Available units are: px (pixels), dp (density-independent pixels), sp
      (scaled pixels based on preferred font size), in (inches), and mm
      (millimeters).
      <p>This is a private symbol.
      @attr name androidx.cardview:contentPaddingBottom
     */
    public static final int CardView_contentPaddingBottom = 9;

    /** 设置CardView 左内边距
      <p>Must be a dimension value, which is a floating point number appended with a
      unit such as "<code><i>14.5</i>sp</code>".
      Available units are: px (pixels), dp (density-independent pixels), sp
      (scaled pixels based on preferred font size), in (inches), and mm
      (millimeters).
      <p>This is a private symbol.
      @attr name androidx.cardview:contentPaddingLeft
     */
    public static final int CardView_contentPaddingLeft = 10;

    /** 设置CardView 右内边距
      <p>Must be a dimension value, which is a floating point number appended with a
      unit such as "<code><i>14.5</i>sp</code>".
      Available units are: px (pixels), dp (density-independent pixels), sp
      (scaled pixels based on preferred font size), in (inches), and mm
      (millimeters).
      <p>This is a private symbol.
      @attr name androidx.cardview:contentPaddingRight
     */
    public static final int CardView_contentPaddingRight = 11;

    /** 设置CardView 顶部内边距
      <p>Must be a dimension value, which is a floating point number appended with a
      unit such as "<code><i>14.5</i>sp</code>".
      Available units are: px (pixels), dp (density-independent pixels), sp
      (scaled pixels based on preferred font size), in (inches), and mm
      (millimeters).
      <p>This is a private symbol.
      @attr name androidx.cardview:contentPaddingTop
     */
    public static final int CardView_contentPaddingTop = 12;

    /**  
     * Attributes that can be used with a CardView.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #CardView_android_minWidth android:minWidth}</code></td><td> The window will be resized by the system to be at least this width * @see android.R.attr#minWidth</td></tr>
     * <tr><td><code>{@link #CardView_android_minHeight android:minHeight}</code></td><td> The window will be resized by the system to be at least this height * @see android.R.attr#minHeight</td></tr>
     * <tr><td><code>{@link #CardView_cardBackgroundColor androidx.cardview:cardBackgroundColor}</code></td><td> 卡片的背景颜色
     * <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
     * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
     * "<code>#<i>aarrggbb</i></code>".</td></tr>
     * <tr><td><code>{@link #CardView_cardCornerRadius androidx.cardview:cardCornerRadius}</code></td><td> 设置圆角半径
     * <p>Must be a dimension value, which is a floating point number appended with a
     * unit such as "<code><i>14.5</i>sp</code>".
     * Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm
     * (millimeters).</td></tr>
     * <tr><td><code>{@link #CardView_cardElevation androidx.cardview:cardElevation}</code></td><td> 设置阴影的大小
     * <p>Must be a dimension value, which is a floating point number appended with a
     * unit such as "<code><i>14.5</i>sp</code>".
     * Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm
     * (millimeters).</td></tr>
     * <tr><td><code>{@link #CardView_cardMaxElevation androidx.cardview:cardMaxElevation}</code></td><td> 设置阴影的最大尺寸
     * <p>Must be a dimension value, which is a floating point number appended with a
     * unit such as "<code><i>14.5</i>sp</code>".
     * Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm
     * (millimeters).</td></tr>
     * <tr><td><code>{@link #CardView_cardPreventCornerOverlap androidx.cardview:cardPreventCornerOverlap}</code></td><td> 设置是否防止内容与圆角重叠
     * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</td></tr>
     * <tr><td><code>{@link #CardView_cardUseCompatPadding androidx.cardview:cardUseCompatPadding}</code></td><td> 设置是否使用兼容内边距
     * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</td></tr>
     * <tr><td><code>{@link #CardView_contentPadding androidx.cardview:contentPadding}</code></td><td> 设置CardView 所有内边距
     * <p>Must be a dimension value, which is a floating point number appended with a
     * unit such as "<code><i>14.5</i>sp</code>".
     * Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm
     * (millimeters).</td></tr>
     * <tr><td><code>{@link #CardView_contentPaddingBottom androidx.cardview:contentPaddingBottom}</code></td><td> 设置CardView 底部内边距
     * <p>Must be a dimension value, which is a floating point number appended with a
     * unit such as "<code><i>14.5</i>sp</code>".
     * Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm
     * (millimeters).</td></tr>
     * <tr><td><code>{@link #CardView_contentPaddingLeft androidx.cardview:contentPaddingLeft}</code></td><td> 设置CardView 左内边距
     * <p>Must be a dimension value, which is a floating point number appended with a
     * unit such as "<code><i>14.5</i>sp</code>".
     * Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm
     * (millimeters).</td></tr>
     * <tr><td><code>{@link #CardView_contentPaddingRight androidx.cardview:contentPaddingRight}</code></td><td> 设置CardView 右内边距
     * <p>Must be a dimension value, which is a floating point number appended with a
     * unit such as "<code><i>14.5</i>sp</code>".
     * Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm
     * (millimeters).</td></tr>
     * <tr><td><code>{@link #CardView_contentPaddingTop androidx.cardview:contentPaddingTop}</code></td><td> 设置CardView 顶部内边距
     * <p>Must be a dimension value, which is a floating point number appended with a
     * unit such as "<code><i>14.5</i>sp</code>".
     * Available units are: px (pixels), dp (density-independent pixels), sp
     * (scaled pixels based on preferred font size), in (inches), and mm
     * (millimeters).</td></tr>
     * </table>
     * @see #CardView_android_minHeight
     * @see #CardView_android_minWidth
     * @see #CardView_cardBackgroundColor
     * @see #CardView_cardCornerRadius
     * @see #CardView_cardElevation
     * @see #CardView_cardMaxElevation
     * @see #CardView_cardPreventCornerOverlap
     * @see #CardView_cardUseCompatPadding
     * @see #CardView_contentPadding
     * @see #CardView_contentPaddingBottom
     * @see #CardView_contentPaddingLeft
     * @see #CardView_contentPaddingRight
     * @see #CardView_contentPaddingTop
     */
    public static final int[] CardView = {
      0x0101013f, 0x01010140, 0x7f030080, 0x7f030081,
      0x7f030082, 0x7f030084, 0x7f030085, 0x7f030086,
      0x7f0300f4, 0x7f0300f5, 0x7f0300f7, 0x7f0300f8,
      0x7f0300fa
    };

    private styleable() {}
  }
}
