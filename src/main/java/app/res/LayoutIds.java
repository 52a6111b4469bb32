/*
 * Maps layout names to int identifiers as static final fields. Values rise by one in declaration
 * order from 2131492877 and skip some ranges. Fields with a value at the declaration are
 * compile-time constants, copied into callers when those are compiled. The rest are blank finals
 * set once in the static block, which runs when the class is initialized.
 */
package app.res;

public final class LayoutIds {
    /**
     * This blank final gets 2131492877 in the static block, the lowest value in this class and one
     * below abc_action_bar_up_container at 2131492878.
     */
    public static final int abc_action_bar_title_item;

    public static final int abc_action_bar_up_container = 2131492878;

    public static final int abc_action_menu_item_layout;
    public static final int abc_action_menu_layout;
    public static final int abc_action_mode_bar = 2131492881;
    public static final int abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view;
    public static final int abc_activity_chooser_view_list_item;
    public static final int abc_alert_dialog_button_bar_material = 2131492885;
    public static final int abc_alert_dialog_material = 2131492886;
    public static final int abc_alert_dialog_title_material = 2131492887;
    public static final int abc_cascading_menu_item_layout;
    public static final int abc_dialog_title_material;
    public static final int abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio;
    public static final int abc_popup_menu_header_item_layout;
    public static final int abc_popup_menu_item_layout;
    public static final int abc_screen_content_include = 2131492897;
    public static final int abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode;
    public static final int abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view;
    public static final int abc_select_dialog_material = 2131492903;
    public static final int abc_tooltip;
    /**
     * custom_dialog at 2131492918 follows abc_tooltip (2131492904, set in the static block),
     * leaving 13 values unnamed here. The notification layouts then start at 2131492973.
     */
    public static final int custom_dialog = 2131492918;
    public static final int notification_action = 2131492973;
    public static final int notification_action_tombstone = 2131492974;
    public static final int notification_template_custom_big = 2131492975;
    public static final int notification_template_icon_group = 2131492976;
    public static final int notification_template_part_chronometer = 2131492977;
    public static final int notification_template_part_time = 2131492978;
    public static final int select_dialog_item_material = 2131492982;
    public static final int select_dialog_multichoice_material = 2131492983;
    public static final int select_dialog_singlechoice_material = 2131492984;
    public static final int support_simple_spinner_dropdown_item;

    static {
        // Every blank final in this class is assigned exactly once here, since a missing or
        // repeated assignment is a compile error. Reads of the inline constants do not run this
        // block.
        abc_action_bar_title_item = 2131492877;

        abc_action_menu_item_layout = 2131492879;

        abc_action_menu_layout = 2131492880;

        abc_action_mode_close_item_material = 2131492882;

        abc_activity_chooser_view = 2131492883;

        abc_activity_chooser_view_list_item = 2131492884;

        abc_cascading_menu_item_layout = 2131492888;

        abc_dialog_title_material = 2131492889;

        abc_expanded_menu_layout = 2131492890;

        abc_list_menu_item_checkbox = 2131492891;

        abc_list_menu_item_icon = 2131492892;

        abc_list_menu_item_layout = 2131492893;

        abc_list_menu_item_radio = 2131492894;

        abc_popup_menu_header_item_layout = 2131492895;

        abc_popup_menu_item_layout = 2131492896;

        abc_screen_simple = 2131492898;

        abc_screen_simple_overlay_action_mode = 2131492899;

        abc_screen_toolbar = 2131492900;

        abc_search_dropdown_item_icons_2line = 2131492901;

        abc_search_view = 2131492902;

        abc_tooltip = 2131492904;

        // 2131492985 is the highest value in this class, one above
        // select_dialog_singlechoice_material at 2131492984.
        support_simple_spinner_dropdown_item = 2131492985;
    }
}
