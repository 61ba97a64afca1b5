/*
 * Maps each mipmap image resource of the app to an int identifier that Android calls such as
 * Resources.getDrawable or ImageView.setImageResource accept. Every field is a static final int
 * initialised with a constant, so javac copies the number into each class that reads it, and a
 * class built against an older copy keeps the old number until it is rebuilt. Each value follows
 * Android's resource ID layout: 0x7f in the top byte for the app's own package, 0x0f as the type
 * byte shared by every field here, and a 16-bit entry index below. Fields are ordered by name, and
 * their indexes run from 0x0000 to 0x0112 with no gaps, 275 entries in all.
 */
package com.weltalia.one;

/**
 * Holds only constants and cannot be instantiated, so callers read the IDs statically, for example
 * R$mipmap.fs_login_bg. Because each value is a compile-time constant, it can also serve as a case
 * label in a switch over a resource ID.
 */
public final class R$mipmap {
    /**
     * Entry index 0 of this type. The IDs must agree with the resource table packaged with the
     * app. A number that table lacks makes a lookup throw Resources.NotFoundException, and a
     * number that exists under another name loads that other image without any error.
     */
    public static final int bg_live_seek_bar_light = 0x7f0f0000;
    /**
     * The fs_ names start here and run through fs_vip_ic_store, indexes 0x0001 to 0x007d. They sit
     * together only because their names sort together, and since the indexes have no gaps,
     * inserting a name here would mean renumbering every later field.
     */
    public static final int fs_accept_call = 0x7f0f0001;
    public static final int fs_avatar_ic_edit = 0x7f0f0002;
    public static final int fs_base_bg = 0x7f0f0003;
    public static final int fs_base_ic_def_img = 0x7f0f0004;
    public static final int fs_base_ic_loading = 0x7f0f0005;
    public static final int fs_bg_registered_header = 0x7f0f0006;
    public static final int fs_chat_ic_big_load = 0x7f0f0007;
    public static final int fs_chat_ic_call_gift = 0x7f0f0008;
    public static final int fs_chat_ic_call_msg = 0x7f0f0009;
    public static final int fs_chat_ic_call_setting = 0x7f0f000a;
    public static final int fs_chat_ic_dialog_close = 0x7f0f000b;
    public static final int fs_chat_ic_dismiss = 0x7f0f000c;
    public static final int fs_chat_ic_give_gift = 0x7f0f000d;
    public static final int fs_chat_ic_more = 0x7f0f000e;
    public static final int fs_chat_ic_pic = 0x7f0f000f;
    /**
     * The normal and pressed images have separate IDs, 0x0010 and 0x0011. No single ID covers
     * both, so code that reacts to a press must pass whichever field matches the state.
     */
    public static final int fs_chat_ic_send_msg_normal = 0x7f0f0010;
    public static final int fs_chat_ic_send_msg_pressed = 0x7f0f0011;
    public static final int fs_chat_ic_video_beautiful = 0x7f0f0012;
    public static final int fs_chat_ic_video_call = 0x7f0f0013;
    public static final int fs_chat_ic_video_camera = 0x7f0f0014;
    public static final int fs_chat_ic_video_microphone = 0x7f0f0015;
    public static final int fs_chat_ic_video_translation = 0x7f0f0016;
    public static final int fs_chat_rp_bg = 0x7f0f0017;
    public static final int fs_chat_rp_t = 0x7f0f0018;
    public static final int fs_chat_top_back = 0x7f0f0019;
    public static final int fs_common_ic_arrow = 0x7f0f001a;
    public static final int fs_common_ic_loading = 0x7f0f001b;
    public static final int fs_common_ic_no_data = 0x7f0f001c;
    public static final int fs_common_top_back = 0x7f0f001d;
    public static final int fs_common_top_back_white = 0x7f0f001e;
    public static final int fs_common_top_close = 0x7f0f001f;
    public static final int fs_connecting_ic_big_heart = 0x7f0f0020;
    public static final int fs_connecting_ic_heart_2 = 0x7f0f0021;
    /**
     * These three names share a prefix and so take adjacent indexes 0x0022 to 0x0024. Each is
     * still a separate resource, and one cannot be reached from another by arithmetic unless the
     * name order stays fixed.
     */
    public static final int fs_d_ic_rd = 0x7f0f0022;
    public static final int fs_d_ic_rd_b = 0x7f0f0023;
    public static final int fs_d_ic_rd_bg = 0x7f0f0024;
    public static final int fs_discover_ic_album_holder = 0x7f0f0025;
    public static final int fs_discover_ic_attention = 0x7f0f0026;
    public static final int fs_discover_ic_call = 0x7f0f0027;
    public static final int fs_discover_ic_circle_holder = 0x7f0f0028;
    public static final int fs_discover_ic_filter = 0x7f0f0029;
    public static final int fs_discover_ic_item_bg_holder = 0x7f0f002a;
    public static final int fs_discover_ic_pop_call = 0x7f0f002b;
    public static final int fs_discover_ic_popular_holder = 0x7f0f002c;
    public static final int fs_error_img = 0x7f0f002d;
    public static final int fs_filter_ic_close = 0x7f0f002e;
    public static final int fs_filter_ic_language_down = 0x7f0f002f;
    /**
     * The language and region filters each have a down image and an up image under separate IDs,
     * for example 0x7f0f002f and 0x7f0f0030 for language. Code that flips the arrow must switch
     * between the two fields, because the images differ only in their last index.
     */
    public static final int fs_filter_ic_language_up = 0x7f0f0030;
    public static final int fs_filter_ic_region_down = 0x7f0f0031;
    public static final int fs_filter_ic_region_up = 0x7f0f0032;
    public static final int fs_gift_dialog_ic_diamond = 0x7f0f0033;
    public static final int fs_gift_ic_holder = 0x7f0f0034;
    public static final int fs_ic_404 = 0x7f0f0035;
    public static final int fs_ic_banner_bg = 0x7f0f0036;
    public static final int fs_ic_default_region_holder = 0x7f0f0037;
    public static final int fs_ic_error = 0x7f0f0038;
    public static final int fs_ic_guide_close = 0x7f0f0039;
    public static final int fs_ic_heart = 0x7f0f003a;
    public static final int fs_ic_indexing_heart = 0x7f0f003b;
    public static final int fs_ic_match_card_arrow = 0x7f0f003c;
    public static final int fs_ic_more = 0x7f0f003d;
    public static final int fs_ic_net_error = 0x7f0f003e;
    public static final int fs_ic_registered_tip = 0x7f0f003f;
    public static final int fs_ic_video_play = 0x7f0f0040;
    public static final int fs_list_like_me_ic_avater = 0x7f0f0041;
    public static final int fs_login_bg = 0x7f0f0042;
    public static final int fs_login_ic_account = 0x7f0f0043;
    /**
     * The _n and _p variants are distinct resources at 0x0044 and 0x0045. A caller that toggles
     * between them must choose the field itself, since nothing in this class relates the two.
     */
    public static final int fs_login_ic_agreement_n = 0x7f0f0044;
    public static final int fs_login_ic_agreement_p = 0x7f0f0045;
    public static final int fs_login_ic_facebook = 0x7f0f0046;
    public static final int fs_login_ic_google = 0x7f0f0047;
    public static final int fs_login_ic_more = 0x7f0f0048;
    public static final int fs_login_ic_p_g_close = 0x7f0f0049;
    public static final int fs_login_ic_upgrade = 0x7f0f004a;
    public static final int fs_login_ic_visitor = 0x7f0f004b;
    public static final int fs_logout_ic = 0x7f0f004c;
    public static final int fs_m_ic_love = 0x7f0f004d;
    /**
     * This is the only list icon here, and its name carries the unchecked suffix. Any checked
     * counterpart would have to come from another resource type, so code should not assume a
     * paired ID in this table.
     */
    public static final int fs_main_ic_list_unchecked = 0x7f0f004e;
    public static final int fs_main_red_dot_bg = 0x7f0f004f;
    public static final int fs_match_bg_stars = 0x7f0f0050;
    public static final int fs_match_ic_avatar = 0x7f0f0051;
    public static final int fs_match_ic_card = 0x7f0f0052;
    public static final int fs_match_ic_card_gold = 0x7f0f0053;
    public static final int fs_match_ic_close = 0x7f0f0054;
    public static final int fs_match_ic_flash = 0x7f0f0055;
    public static final int fs_match_ic_heart_red = 0x7f0f0056;
    public static final int fs_match_ic_heart_yellow = 0x7f0f0057;
    public static final int fs_match_ic_hosts = 0x7f0f0058;
    public static final int fs_match_ic_love = 0x7f0f0059;
    public static final int fs_match_ic_minimize = 0x7f0f005a;
    public static final int fs_match_ic_search = 0x7f0f005b;
    public static final int fs_match_ic_wipes = 0x7f0f005c;
    public static final int fs_matching_ic_heart = 0x7f0f005d;
    public static final int fs_msg_ic_video_record = 0x7f0f005e;
    /**
     * The send image and the two translation variants (_n at 0x0060, _p at 0x0061) are three
     * independent IDs. A toggle between the translation images has to swap between the last two.
     */
    public static final int fs_nim_message_input_send_normal = 0x7f0f005f;
    public static final int fs_nim_message_translation_n = 0x7f0f0060;
    public static final int fs_nim_message_translation_p = 0x7f0f0061;
    public static final int fs_no_login_avatar = 0x7f0f0062;
    public static final int fs_person_ic_album_holder = 0x7f0f0063;
    public static final int fs_person_ic_poster_holder = 0x7f0f0064;
    public static final int fs_popular_bg_item = 0x7f0f0065;
    public static final int fs_random_match_ic = 0x7f0f0066;
    public static final int fs_setting_arrow_ic = 0x7f0f0067;
    public static final int fs_system_message_ic = 0x7f0f0068;
    public static final int fs_user_ic_attention = 0x7f0f0069;
    public static final int fs_user_ic_call = 0x7f0f006a;
    /**
     * The call images for down, end and start take consecutive indexes 0x006b to 0x006d only
     * because of name order. Code that picks one by call state should reference each field by name
     * rather than adding an offset to fs_user_ic_call.
     */
    public static final int fs_user_ic_call_down = 0x7f0f006b;
    public static final int fs_user_ic_call_end = 0x7f0f006c;
    public static final int fs_user_ic_call_start = 0x7f0f006d;
    public static final int fs_user_ic_def_avatar = 0x7f0f006e;
    public static final int fs_user_ic_diamond_yellow = 0x7f0f006f;
    public static final int fs_user_ic_edit = 0x7f0f0070;
    public static final int fs_user_ic_language_select = 0x7f0f0071;
    public static final int fs_user_ic_more = 0x7f0f0072;
    public static final int fs_user_ic_msg = 0x7f0f0073;
    public static final int fs_user_ic_top_back = 0x7f0f0074;
    public static final int fs_user_ic_video_call = 0x7f0f0075;
    /**
     * The pause and play images are separate IDs at 0x0076 and 0x0077. A play/pause toggle must
     * pass the field for the state it wants to show, because one ID never draws both.
     */
    public static final int fs_user_ic_video_pause = 0x7f0f0076;
    public static final int fs_user_ic_video_play = 0x7f0f0077;
    public static final int fs_v_h_ic_m = 0x7f0f0078;
    /**
     * The _v and _v_stop entries are separate IDs at 0x0079 and 0x007a, so switching between them
     * means passing the other field.
     */
    public static final int fs_v_h_ic_v = 0x7f0f0079;
    public static final int fs_v_h_ic_v_stop = 0x7f0f007a;
    public static final int fs_vip_ic = 0x7f0f007b;
    public static final int fs_vip_ic_arrow = 0x7f0f007c;
    public static final int fs_vip_ic_store = 0x7f0f007d;
    /**
     * ic_launcher sorts between the fs_ names and the icon_ names. That is why it sits at index
     * 0x007e rather than at either end of the table.
     */
    public static final int ic_launcher = 0x7f0f007e;
    /**
     * From here, most icon_beauty_box_ features come as four IDs: close and open, each in a
     * checked and a normal form, in that order. For example, angle uses 0x007f to 0x0082, so
     * close_checked is at offset 0 and open_normal at offset 3. A caller choosing among them by
     * two flags must map each combination to its field, since this class computes no offsets.
     */
    public static final int icon_beauty_box_angle_close_checked = 0x7f0f007f;
    public static final int icon_beauty_box_angle_close_normal = 0x7f0f0080;
    public static final int icon_beauty_box_angle_open_checked = 0x7f0f0081;
    public static final int icon_beauty_box_angle_open_normal = 0x7f0f0082;
    public static final int icon_beauty_box_buffing_close_checked = 0x7f0f0083;
    public static final int icon_beauty_box_buffing_close_normal = 0x7f0f0084;
    public static final int icon_beauty_box_buffing_open_checked = 0x7f0f0085;
    public static final int icon_beauty_box_buffing_open_normal = 0x7f0f0086;
    public static final int icon_beauty_box_cheek_bones_close_checked = 0x7f0f0087;
    public static final int icon_beauty_box_cheek_bones_close_normal = 0x7f0f0088;
    public static final int icon_beauty_box_cheek_bones_open_checked = 0x7f0f0089;
    public static final int icon_beauty_box_cheek_bones_open_normal = 0x7f0f008a;
    public static final int icon_beauty_box_chin_close_checked = 0x7f0f008b;
    public static final int icon_beauty_box_chin_close_normal = 0x7f0f008c;
    public static final int icon_beauty_box_chin_open_checked = 0x7f0f008d;
    public static final int icon_beauty_box_chin_open_normal = 0x7f0f008e;
    public static final int icon_beauty_box_color_close_checked = 0x7f0f008f;
    public static final int icon_beauty_box_color_close_normal = 0x7f0f0090;
    public static final int icon_beauty_box_color_open_checked = 0x7f0f0091;
    public static final int icon_beauty_box_color_open_normal = 0x7f0f0092;
    public static final int icon_beauty_box_dark_circles_close_checked = 0x7f0f0093;
    public static final int icon_beauty_box_dark_circles_close_normal = 0x7f0f0094;
    public static final int icon_beauty_box_dark_circles_open_checked = 0x7f0f0095;
    public static final int icon_beauty_box_dark_circles_open_normal = 0x7f0f0096;
    public static final int icon_beauty_box_distance_close_checked = 0x7f0f0097;
    public static final int icon_beauty_box_distance_close_normal = 0x7f0f0098;
    public static final int icon_beauty_box_distance_open_checked = 0x7f0f0099;
    public static final int icon_beauty_box_distance_open_normal = 0x7f0f009a;
    /**
     * The enlarge_eye_level group keeps the same four-way order, close_checked, close_normal,
     * open_checked, open_normal, at 0x009b to 0x009e. This holds because the suffixes sort in that
     * order under every feature name.
     */
    public static final int icon_beauty_box_enlarge_eye_level_close_checked = 0x7f0f009b;
    public static final int icon_beauty_box_enlarge_eye_level_close_normal = 0x7f0f009c;
    public static final int icon_beauty_box_enlarge_eye_level_open_checked = 0x7f0f009d;
    public static final int icon_beauty_box_enlarge_eye_level_open_normal = 0x7f0f009e;
    public static final int icon_beauty_box_eyes_bright_close_checked = 0x7f0f009f;
    public static final int icon_beauty_box_eyes_bright_close_normal = 0x7f0f00a0;
    public static final int icon_beauty_box_eyes_bright_open_checked = 0x7f0f00a1;
    public static final int icon_beauty_box_eyes_bright_open_normal = 0x7f0f00a2;
    public static final int icon_beauty_box_face_cheekthin_level_close_checked = 0x7f0f00a3;
    public static final int icon_beauty_box_face_cheekthin_level_close_normal = 0x7f0f00a4;
    public static final int icon_beauty_box_face_cheekthin_level_open_checked = 0x7f0f00a5;
    public static final int icon_beauty_box_face_cheekthin_level_open_normal = 0x7f0f00a6;
    public static final int icon_beauty_box_face_little_close_checked = 0x7f0f00a7;
    public static final int icon_beauty_box_face_little_close_normal = 0x7f0f00a8;
    public static final int icon_beauty_box_face_little_open_checked = 0x7f0f00a9;
    public static final int icon_beauty_box_face_little_open_normal = 0x7f0f00aa;
    public static final int icon_beauty_box_face_narrow_close_checked = 0x7f0f00ab;
    public static final int icon_beauty_box_face_narrow_close_normal = 0x7f0f00ac;
    public static final int icon_beauty_box_face_narrow_open_checked = 0x7f0f00ad;
    public static final int icon_beauty_box_face_narrow_open_normal = 0x7f0f00ae;
    public static final int icon_beauty_box_face_v_close_checked = 0x7f0f00af;
    public static final int icon_beauty_box_face_v_close_normal = 0x7f0f00b0;
    public static final int icon_beauty_box_face_v_open_checked = 0x7f0f00b1;
    public static final int icon_beauty_box_face_v_open_normal = 0x7f0f00b2;
    public static final int icon_beauty_box_forehead_close_checked = 0x7f0f00b3;
    public static final int icon_beauty_box_forehead_close_normal = 0x7f0f00b4;
    public static final int icon_beauty_box_forehead_open_checked = 0x7f0f00b5;
    public static final int icon_beauty_box_forehead_open_normal = 0x7f0f00b6;
    public static final int icon_beauty_box_lower_jaw_close_checked = 0x7f0f00b7;
    public static final int icon_beauty_box_lower_jaw_close_normal = 0x7f0f00b8;
    public static final int icon_beauty_box_lower_jaw_open_checked = 0x7f0f00b9;
    public static final int icon_beauty_box_lower_jaw_open_normal = 0x7f0f00ba;
    /**
     * Only four IDs cover the mouth entries, 0x00bb to 0x00be. mouth_bones has just close_normal,
     * and mouth has close_checked, open_checked and open_normal. Code that builds a name or offset
     * from the four-way pattern therefore cannot assume every combination exists for these two.
     */
    public static final int icon_beauty_box_mouth_bones_close_normal = 0x7f0f00bb;
    public static final int icon_beauty_box_mouth_close_checked = 0x7f0f00bc;
    public static final int icon_beauty_box_mouth_open_checked = 0x7f0f00bd;
    public static final int icon_beauty_box_mouth_open_normal = 0x7f0f00be;
    public static final int icon_beauty_box_open_eyes_close_checked = 0x7f0f00bf;
    public static final int icon_beauty_box_open_eyes_close_normal = 0x7f0f00c0;
    public static final int icon_beauty_box_open_eyes_open_checked = 0x7f0f00c1;
    public static final int icon_beauty_box_open_eyes_open_normal = 0x7f0f00c2;
    public static final int icon_beauty_box_proboscis_close_checked = 0x7f0f00c3;
    public static final int icon_beauty_box_proboscis_close_normal = 0x7f0f00c4;
    public static final int icon_beauty_box_proboscis_open_checked = 0x7f0f00c5;
    public static final int icon_beauty_box_proboscis_open_normal = 0x7f0f00c6;
    public static final int icon_beauty_box_red_close_checked = 0x7f0f00c7;
    public static final int icon_beauty_box_red_close_normal = 0x7f0f00c8;
    public static final int icon_beauty_box_red_open_checked = 0x7f0f00c9;
    public static final int icon_beauty_box_red_open_normal = 0x7f0f00ca;
    /**
     * round_eye_level follows the usual four-state order at 0x00cb to 0x00ce. Like every field in
     * this class, its number is fixed by the name's place in the sorted list, not by any relation
     * to enlarge_eye_level.
     */
    public static final int icon_beauty_box_round_eye_level_close_checked = 0x7f0f00cb;
    public static final int icon_beauty_box_round_eye_level_close_normal = 0x7f0f00cc;
    public static final int icon_beauty_box_round_eye_level_open_checked = 0x7f0f00cd;
    public static final int icon_beauty_box_round_eye_level_open_normal = 0x7f0f00ce;
    public static final int icon_beauty_box_sharpen_close_checked = 0x7f0f00cf;
    public static final int icon_beauty_box_sharpen_close_normal = 0x7f0f00d0;
    public static final int icon_beauty_box_sharpen_open_checked = 0x7f0f00d1;
    public static final int icon_beauty_box_sharpen_open_normal = 0x7f0f00d2;
    public static final int icon_beauty_box_shrinking_close_checked = 0x7f0f00d3;
    public static final int icon_beauty_box_shrinking_close_normal = 0x7f0f00d4;
    public static final int icon_beauty_box_shrinking_open_checked = 0x7f0f00d5;
    public static final int icon_beauty_box_shrinking_open_normal = 0x7f0f00d6;
    public static final int icon_beauty_box_smile_close_checked = 0x7f0f00d7;
    public static final int icon_beauty_box_smile_close_normal = 0x7f0f00d8;
    public static final int icon_beauty_box_smile_open_checked = 0x7f0f00d9;
    public static final int icon_beauty_box_smile_open_normal = 0x7f0f00da;
    public static final int icon_beauty_box_teeth_close_checked = 0x7f0f00db;
    public static final int icon_beauty_box_teeth_close_normal = 0x7f0f00dc;
    public static final int icon_beauty_box_teeth_open_checked = 0x7f0f00dd;
    public static final int icon_beauty_box_teeth_open_normal = 0x7f0f00de;
    public static final int icon_beauty_box_thin_nose_close_checked = 0x7f0f00df;
    public static final int icon_beauty_box_thin_nose_close_normal = 0x7f0f00e0;
    public static final int icon_beauty_box_thin_nose_open_checked = 0x7f0f00e1;
    public static final int icon_beauty_box_thin_nose_open_normal = 0x7f0f00e2;
    /**
     * wrinkle is the last four-state beauty_box group, ending at 0x00e6. The next entry starts a
     * differently named series.
     */
    public static final int icon_beauty_box_wrinkle_close_checked = 0x7f0f00e3;
    public static final int icon_beauty_box_wrinkle_close_normal = 0x7f0f00e4;
    public static final int icon_beauty_box_wrinkle_open_checked = 0x7f0f00e5;
    public static final int icon_beauty_box_wrinkle_open_normal = 0x7f0f00e6;
    /**
     * icon_beauty_face_contrast has no open, close, checked or normal variants, so it is a single
     * ID at 0x00e7.
     */
    public static final int icon_beauty_face_contrast = 0x7f0f00e7;
    /**
     * The filter images are single IDs from 0x00e8 to 0x00ed. cancel sits between bailiang_1 and
     * fennen_1 only because of name order, so code that walks these indexes as a list of filters
     * must skip 0x00e9.
     */
    public static final int icon_beauty_filter_bailiang_1 = 0x7f0f00e8;
    public static final int icon_beauty_filter_cancel = 0x7f0f00e9;
    public static final int icon_beauty_filter_fennen_1 = 0x7f0f00ea;
    public static final int icon_beauty_filter_lengsediao_1 = 0x7f0f00eb;
    public static final int icon_beauty_filter_natural_1 = 0x7f0f00ec;
    public static final int icon_beauty_filter_texture_gray_1 = 0x7f0f00ed;
    /**
     * The icon_body_ features follow the same four-state pattern as the beauty_box ones. Seven
     * features give 28 IDs, from hip at 0x00ee to waist ending at 0x0109.
     */
    public static final int icon_body_hip_close_checked = 0x7f0f00ee;
    public static final int icon_body_hip_close_normal = 0x7f0f00ef;
    public static final int icon_body_hip_open_checked = 0x7f0f00f0;
    public static final int icon_body_hip_open_normal = 0x7f0f00f1;
    public static final int icon_body_little_head_close_checked = 0x7f0f00f2;
    public static final int icon_body_little_head_close_normal = 0x7f0f00f3;
    public static final int icon_body_little_head_open_checked = 0x7f0f00f4;
    public static final int icon_body_little_head_open_normal = 0x7f0f00f5;
    public static final int icon_body_shoulder_close_checked = 0x7f0f00f6;
    public static final int icon_body_shoulder_close_normal = 0x7f0f00f7;
    public static final int icon_body_shoulder_open_checked = 0x7f0f00f8;
    public static final int icon_body_shoulder_open_normal = 0x7f0f00f9;
    public static final int icon_body_slimming_close_checked = 0x7f0f00fa;
    public static final int icon_body_slimming_close_normal = 0x7f0f00fb;
    public static final int icon_body_slimming_open_checked = 0x7f0f00fc;
    public static final int icon_body_slimming_open_normal = 0x7f0f00fd;
    public static final int icon_body_stovepipe_close_checked = 0x7f0f00fe;
    public static final int icon_body_stovepipe_close_normal = 0x7f0f00ff;
    public static final int icon_body_stovepipe_open_checked = 0x7f0f0100;
    public static final int icon_body_stovepipe_open_normal = 0x7f0f0101;
    public static final int icon_body_thin_leg_close_checked = 0x7f0f0102;
    public static final int icon_body_thin_leg_close_normal = 0x7f0f0103;
    public static final int icon_body_thin_leg_open_checked = 0x7f0f0104;
    public static final int icon_body_thin_leg_open_normal = 0x7f0f0105;
    public static final int icon_body_waist_close_checked = 0x7f0f0106;
    public static final int icon_body_waist_close_normal = 0x7f0f0107;
    public static final int icon_body_waist_open_checked = 0x7f0f0108;
    public static final int icon_body_waist_open_normal = 0x7f0f0109;
    /**
     * The three control images, delete_all, none and recover, are single IDs at 0x010a to 0x010c,
     * with no checked or normal variants.
     */
    public static final int icon_control_delete_all = 0x7f0f010a;
    public static final int icon_control_none = 0x7f0f010b;
    public static final int icon_control_recover = 0x7f0f010c;
    /**
     * A single ID with no state variants, placed after the control images by name order.
     */
    public static final int icon_live_camera_change = 0x7f0f010d;
    /**
     * The three makeup combination images are single IDs at 0x010e to 0x0110, one per combination
     * name.
     */
    public static final int icon_makeup_combination_red_bean_paste = 0x7f0f010e;
    public static final int icon_makeup_combination_super_a = 0x7f0f010f;
    public static final int icon_makeup_combination_tea_with_milk = 0x7f0f0110;
    /**
     * The two sticker images are the last entries. sdlu holds the highest index in the table,
     * 0x0112, the 275th field counting from zero.
     */
    public static final int icon_sticker_fashi = 0x7f0f0111;
    public static final int icon_sticker_sdlu = 0x7f0f0112;

    /**
     * The private constructor stops anyone from creating an instance, so the class serves only as
     * a holder for the static IDs.
     */
    private R$mipmap() {
    }
}
