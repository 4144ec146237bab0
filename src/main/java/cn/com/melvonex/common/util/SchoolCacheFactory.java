/*
 * Keeps a most-recent-first list of at most three schools in PersistUtil under RECENT_SCHOOL_LIST,
 * with the newest entry marked selected. A lazily created holder class supplies the shared
 * instance. Callers read the list with getCache or getLastCache, record a choice with upDateCache
 * and wipe it with emptyCache.
 */
package cn.com.melvonex.common.util;

import cn.com.melvonex.common.bean.SchoolItemBean;

import com.ql.persitst.util.PersistUtil;

import java.util.List;

public class SchoolCacheFactory {

    public static SchoolCacheFactory getInstance() {
        return SchoolCacheFactoryHolder.INSTANCE;
    }


    private static class SchoolCacheFactoryHolder {

        private static SchoolCacheFactory INSTANCE = new SchoolCacheFactory();
    }


    public List<SchoolItemBean> getCache() {
        return PersistUtil.getInstance().getList("RECENT_SCHOOL_LIST", SchoolItemBean.class);
    }

    //更新用户缓存列表并保持固定大小
    public void upDateCache(SchoolItemBean item) {
        List<SchoolItemBean> list = getCache();
        int indexOf = -1;
        // Every stored entry is deselected, and the last entry whose id matches is remembered for
        // removal, so a school is listed once.
        for (int i = 0; i < list.size(); i++) {
            SchoolItemBean bean = list.get(i);
            bean.setSelected(false);
            if (item.getId().equals(bean.getId())) {
                indexOf = i;
            }
        }

        if (indexOf != -1 && list.size() > indexOf) {
            list.remove(indexOf);
        }
        // Example: with [A,B,C], choosing B gives [A,C] and then [B,A,C]; choosing a new D gives
        // [D,A,B,C], which is trimmed to [D,A,B].
        list.add(0, forkAnotherCacheObject(item));
        if (list.size() > 3) {
            list = list.subList(0, 3);
        }
        PersistUtil.getInstance().putObject("RECENT_SCHOOL_LIST", list);
    }

    //复制缓存最小特征
    private SchoolItemBean forkAnotherCacheObject(SchoolItemBean item) {
        // A new bean is built, so the caller's own object is never marked selected or changed
        // here; only the listed fields are carried over.
        SchoolItemBean bean = new SchoolItemBean();
        bean.setSelected(true);
        bean.setHeaderIndex("#");
        bean.setId(item.getId());
        bean.setContainType(SchoolItemBean.SCHOOL_NAME_TYPE);
        bean.setName(item.getName());
        bean.setUrl(item.getUrl());
        bean.setAppAuthType(item.getAppAuthType());
        bean.setAttendCodeLength(item.isAttendCodeLength());
        bean.setH5OnSchoolCloud(item.isH5OnSchoolCloud());
        bean.setLoginConfig(item.getLoginConfig());
        bean.setSsoCallBackUrl(item.getSsoCallBackUrl());
        return bean;
    }

    public SchoolItemBean getLastCache() {
        List<SchoolItemBean> schoolCaches = getCache();
        if (getCache().size() > 0) {
            return schoolCaches.get(0);
        } else {
            return null;
        }
    }

    public void emptyCache() {
        PersistUtil.getInstance().putObject("RECENT_SCHOOL_LIST", null);
    }
}
