/*
 * Maps this module's 19 layout resources to their binding classes and back. getDataBinder turns an
 * R.layout id into a private number from 1 to 19 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks
 * that the root view's tag equals the expected "layout/<name>_0" string and builds the matching
 * BindingImpl. A layout not in the table gives null, so the data-binding framework can move on to
 * the mappers listed by collectDependencies. getLayoutId (tag to layout id) and
 * convertBrIdToString (BR id to variable name) read the nested lookup classes.
 */
package cn.com.melvonex.ebookcollege;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.melvonex.ebookcollege.databinding.ModuleAppActivityLoginBindingImpl;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppFragmentAuthBindingImpl;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppFragmentBindAlertBindingImpl;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppFragmentBindDetailBindingImpl;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppFragmentInputBindingImpl;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppFragmentMixLoginBindingImpl;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppFragmentPageAuthBindingImpl;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppFragmentRealNameBindingImpl;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppFragmentSchoolListBindingImpl;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppFragmentSelectSchoolBindingImpl;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppItemHeaderTagBindingImpl;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppItemSchoolNameBindingImpl;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppItemSearchIndexBindingImpl;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppLayoutSchoolListEmptyBindingImpl;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppLayoutSchoolListErrorBindingImpl;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppLayoutSchoolListLoadingBindingImpl;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppLayoutSchoolListSearchBindingImpl;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppLayoutSearchTopBindingImpl;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppLayoutTitleTopBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every table here lists the same 19 layouts: the private constants, INTERNAL_LAYOUT_ID_LOOKUP,
 * the switch in getDataBinder and InnerLayoutIdLookup. Adding or removing a layout means editing
 * all four.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The private numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key.
   * Zero can then only mean "layout not from this module".
   */
  private static final int LAYOUT_MODULEAPPACTIVITYLOGIN = 1;

  private static final int LAYOUT_MODULEAPPFRAGMENTAUTH = 2;

  private static final int LAYOUT_MODULEAPPFRAGMENTBINDALERT = 3;

  private static final int LAYOUT_MODULEAPPFRAGMENTBINDDETAIL = 4;

  private static final int LAYOUT_MODULEAPPFRAGMENTINPUT = 5;

  private static final int LAYOUT_MODULEAPPFRAGMENTMIXLOGIN = 6;

  private static final int LAYOUT_MODULEAPPFRAGMENTPAGEAUTH = 7;

  private static final int LAYOUT_MODULEAPPFRAGMENTREALNAME = 8;

  private static final int LAYOUT_MODULEAPPFRAGMENTSCHOOLLIST = 9;

  private static final int LAYOUT_MODULEAPPFRAGMENTSELECTSCHOOL = 10;

  private static final int LAYOUT_MODULEAPPITEMHEADERTAG = 11;

  private static final int LAYOUT_MODULEAPPITEMSCHOOLNAME = 12;

  private static final int LAYOUT_MODULEAPPITEMSEARCHINDEX = 13;

  private static final int LAYOUT_MODULEAPPLAYOUTSCHOOLLISTEMPTY = 14;

  private static final int LAYOUT_MODULEAPPLAYOUTSCHOOLLISTERROR = 15;

  private static final int LAYOUT_MODULEAPPLAYOUTSCHOOLLISTLOADING = 16;

  private static final int LAYOUT_MODULEAPPLAYOUTSCHOOLLISTSEARCH = 17;

  private static final int LAYOUT_MODULEAPPLAYOUTSEARCHTOP = 18;

  private static final int LAYOUT_MODULEAPPLAYOUTTITLETOP = 19;

  /**
   * The 19 is only the initial capacity, equal to the number of layouts put into the table below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Each entry maps the app-wide R.layout id, which can be any int value, to the small dense
    // number the switch in getDataBinder uses.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_app_activity_login, LAYOUT_MODULEAPPACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_app_fragment_auth, LAYOUT_MODULEAPPFRAGMENTAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_app_fragment_bind_alert, LAYOUT_MODULEAPPFRAGMENTBINDALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_app_fragment_bind_detail, LAYOUT_MODULEAPPFRAGMENTBINDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_app_fragment_input, LAYOUT_MODULEAPPFRAGMENTINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_app_fragment_mix_login, LAYOUT_MODULEAPPFRAGMENTMIXLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_app_fragment_page_auth, LAYOUT_MODULEAPPFRAGMENTPAGEAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_app_fragment_real_name, LAYOUT_MODULEAPPFRAGMENTREALNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_app_fragment_school_list, LAYOUT_MODULEAPPFRAGMENTSCHOOLLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_app_fragment_select_school, LAYOUT_MODULEAPPFRAGMENTSELECTSCHOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_app_item_header_tag, LAYOUT_MODULEAPPITEMHEADERTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_app_item_school_name, LAYOUT_MODULEAPPITEMSCHOOLNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_app_item_search_index, LAYOUT_MODULEAPPITEMSEARCHINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_app_layout_school_list_empty, LAYOUT_MODULEAPPLAYOUTSCHOOLLISTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_app_layout_school_list_error, LAYOUT_MODULEAPPLAYOUTSCHOOLLISTERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_app_layout_school_list_loading, LAYOUT_MODULEAPPLAYOUTSCHOOLLISTLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_app_layout_school_list_search, LAYOUT_MODULEAPPLAYOUTSCHOOLLISTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_app_layout_search_top, LAYOUT_MODULEAPPLAYOUTSEARCHTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_app_layout_title_top, LAYOUT_MODULEAPPLAYOUTTITLETOP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.module_app_fragment_input gives 5 and reaches the
    // LAYOUT_MODULEAPPFRAGMENTINPUT case. A layout id from another module gives the default 0,
    // skips the whole block and ends at return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a layout this module owns, an untagged root view is an error and throws rather than
      // returning null. Only layouts not in the table fall through to null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Cases 1 to 19 cover every value the lookup table can return, so the switch never ends
      // without either returning a binding or throwing.
      switch(localizedLayoutId) {
        case  LAYOUT_MODULEAPPACTIVITYLOGIN: {
          // Only the exact tag string with the "_0" suffix is accepted. "equals" is called on the
          // literal, so a non-String tag simply fails the match instead of throwing
          // ClassCastException.
          if ("layout/module_app_activity_login_0".equals(tag)) {
            return new ModuleAppActivityLoginBindingImpl(component, view);
          }
          // Any other tag value throws with the layout name and the received tag, which shows
          // which layout file and tag did not match.
          throw new IllegalArgumentException("The tag for module_app_activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEAPPFRAGMENTAUTH: {
          if ("layout/module_app_fragment_auth_0".equals(tag)) {
            return new ModuleAppFragmentAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_app_fragment_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEAPPFRAGMENTBINDALERT: {
          if ("layout/module_app_fragment_bind_alert_0".equals(tag)) {
            return new ModuleAppFragmentBindAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_app_fragment_bind_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEAPPFRAGMENTBINDDETAIL: {
          if ("layout/module_app_fragment_bind_detail_0".equals(tag)) {
            return new ModuleAppFragmentBindDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_app_fragment_bind_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEAPPFRAGMENTINPUT: {
          if ("layout/module_app_fragment_input_0".equals(tag)) {
            return new ModuleAppFragmentInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_app_fragment_input is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEAPPFRAGMENTMIXLOGIN: {
          if ("layout/module_app_fragment_mix_login_0".equals(tag)) {
            return new ModuleAppFragmentMixLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_app_fragment_mix_login is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEAPPFRAGMENTPAGEAUTH: {
          if ("layout/module_app_fragment_page_auth_0".equals(tag)) {
            return new ModuleAppFragmentPageAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_app_fragment_page_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEAPPFRAGMENTREALNAME: {
          if ("layout/module_app_fragment_real_name_0".equals(tag)) {
            return new ModuleAppFragmentRealNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_app_fragment_real_name is invalid. Received: " + tag);
        }
        // Same tag check as the cases above: the literal must match the string stored for this
        // layout in InnerLayoutIdLookup character for character. If the two drift apart,
        // getLayoutId and getDataBinder will disagree.
        case  LAYOUT_MODULEAPPFRAGMENTSCHOOLLIST: {
          if ("layout/module_app_fragment_school_list_0".equals(tag)) {
            return new ModuleAppFragmentSchoolListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_app_fragment_school_list is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEAPPFRAGMENTSELECTSCHOOL: {
          if ("layout/module_app_fragment_select_school_0".equals(tag)) {
            return new ModuleAppFragmentSelectSchoolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_app_fragment_select_school is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEAPPITEMHEADERTAG: {
          if ("layout/module_app_item_header_tag_0".equals(tag)) {
            return new ModuleAppItemHeaderTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_app_item_header_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEAPPITEMSCHOOLNAME: {
          if ("layout/module_app_item_school_name_0".equals(tag)) {
            return new ModuleAppItemSchoolNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_app_item_school_name is invalid. Received: " + tag);
        }
        // List item layouts such as this search index row go through the same check; each inflated
        // row view needs its tag to build its binding.
        case  LAYOUT_MODULEAPPITEMSEARCHINDEX: {
          if ("layout/module_app_item_search_index_0".equals(tag)) {
            return new ModuleAppItemSearchIndexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_app_item_search_index is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEAPPLAYOUTSCHOOLLISTEMPTY: {
          if ("layout/module_app_layout_school_list_empty_0".equals(tag)) {
            return new ModuleAppLayoutSchoolListEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_app_layout_school_list_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEAPPLAYOUTSCHOOLLISTERROR: {
          if ("layout/module_app_layout_school_list_error_0".equals(tag)) {
            return new ModuleAppLayoutSchoolListErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_app_layout_school_list_error is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEAPPLAYOUTSCHOOLLISTLOADING: {
          if ("layout/module_app_layout_school_list_loading_0".equals(tag)) {
            return new ModuleAppLayoutSchoolListLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_app_layout_school_list_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEAPPLAYOUTSCHOOLLISTSEARCH: {
          if ("layout/module_app_layout_school_list_search_0".equals(tag)) {
            return new ModuleAppLayoutSchoolListSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_app_layout_school_list_search is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEAPPLAYOUTSEARCHTOP: {
          if ("layout/module_app_layout_search_top_0".equals(tag)) {
            return new ModuleAppLayoutSearchTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_app_layout_search_top is invalid. Received: " + tag);
        }
        // The last private number, 19, matches the size given to INTERNAL_LAYOUT_ID_LOOKUP and
        // InnerLayoutIdLookup.
        case  LAYOUT_MODULEAPPLAYOUTTITLETOP: {
          if ("layout/module_app_layout_title_top_0".equals(tag)) {
            return new ModuleAppLayoutTitleTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_app_layout_title_top is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP (lookup result 0). The
    // framework then asks the mappers from collectDependencies.
    return null;
  }

  /**
   * The variant for layouts with several root views. A null or empty array returns null at once.
   * For a known layout it only checks that the first view has a tag, throwing if not. Every path
   * still ends in null, so no layout here yields a binding from a view array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first call here loads InnerLayoutIdLookup, whose static block then fills the map once.
    // Later calls reuse that map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 3 matches the three mappers added below; adding another dependency only grows
    // the list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.com.melvonex.classrelate.DataBinderMapperImpl());
    result.add(new cn.com.melvonex.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Inverse of the tag checks in getDataBinder. Each key must be exactly the string compared
   * there, and each value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP starts from.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized for the 19 tag strings below. A duplicate key would keep only the last value put.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      sKeys.put("layout/module_app_activity_login_0", R.layout.module_app_activity_login);
      sKeys.put("layout/module_app_fragment_auth_0", R.layout.module_app_fragment_auth);
      sKeys.put("layout/module_app_fragment_bind_alert_0", R.layout.module_app_fragment_bind_alert);
      sKeys.put("layout/module_app_fragment_bind_detail_0", R.layout.module_app_fragment_bind_detail);
      sKeys.put("layout/module_app_fragment_input_0", R.layout.module_app_fragment_input);
      sKeys.put("layout/module_app_fragment_mix_login_0", R.layout.module_app_fragment_mix_login);
      sKeys.put("layout/module_app_fragment_page_auth_0", R.layout.module_app_fragment_page_auth);
      sKeys.put("layout/module_app_fragment_real_name_0", R.layout.module_app_fragment_real_name);
      sKeys.put("layout/module_app_fragment_school_list_0", R.layout.module_app_fragment_school_list);
      sKeys.put("layout/module_app_fragment_select_school_0", R.layout.module_app_fragment_select_school);
      sKeys.put("layout/module_app_item_header_tag_0", R.layout.module_app_item_header_tag);
      sKeys.put("layout/module_app_item_school_name_0", R.layout.module_app_item_school_name);
      sKeys.put("layout/module_app_item_search_index_0", R.layout.module_app_item_search_index);
      sKeys.put("layout/module_app_layout_school_list_empty_0", R.layout.module_app_layout_school_list_empty);
      sKeys.put("layout/module_app_layout_school_list_error_0", R.layout.module_app_layout_school_list_error);
      sKeys.put("layout/module_app_layout_school_list_loading_0", R.layout.module_app_layout_school_list_loading);
      sKeys.put("layout/module_app_layout_school_list_search_0", R.layout.module_app_layout_school_list_search);
      sKeys.put("layout/module_app_layout_search_top_0", R.layout.module_app_layout_search_top);
      sKeys.put("layout/module_app_layout_title_top_0", R.layout.module_app_layout_title_top);
    }
  }

  /**
   * Mirrors the BR class: each key is a BR constant's value and each string is that constant's
   * name. Renumbering BR without updating this table makes convertBrIdToString return the wrong
   * name or null.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 25 covers ids 0 to 24, one entry per BR constant.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(25);

    static {
      // Id 0 maps to "_all", the same catch-all id that BR._all holds.
      sKeys.put(0, "_all");
      sKeys.put(1, "account");
      sKeys.put(2, "accountLoginBean");
      sKeys.put(3, "adapterItem");
      sKeys.put(4, "bindAlertProxy");
      sKeys.put(5, "bindDetailClickProxy");
      sKeys.put(6, "bindDetailViewModel");
      sKeys.put(7, "classInfo");
      sKeys.put(8, "clickProxy");
      sKeys.put(9, "content");
      sKeys.put(10, "hiddenBack");
      sKeys.put(11, "innerLoginBean");
      sKeys.put(12, "innerLoginName");
      sKeys.put(13, "innerLoginPassword");
      sKeys.put(14, "loginHostViewModel");
      sKeys.put(15, "mixLoginClickProxy");
      sKeys.put(16, "mixLoginViewModel");
      sKeys.put(17, "noticeSimpleBean");
      sKeys.put(18, "proxy");
      sKeys.put(19, "realNameProxy");
      sKeys.put(20, "schoolItemBean");
      sKeys.put(21, "schoolListClickProxy");
      sKeys.put(22, "tagIndexBean");
      sKeys.put(23, "titleName");
      sKeys.put(24, "vm");
    }
  }
}
