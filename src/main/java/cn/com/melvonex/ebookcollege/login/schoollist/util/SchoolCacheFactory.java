/*
 * Keeps recently chosen schools as a persisted list under RECENT_SCHOOL_LIST, newest first.
 * getCache rereads storage on every call. upDateCache moves or adds the chosen school to the front
 * as a selected copy and writes the whole list back, and getLastCache returns the front entry.
 */
package cn.com.melvonex.ebookcollege.login.schoollist.util;

import cn.com.melvonex.common.bean.SchoolItemBean;

import com.ql.persitst.util.PersistUtil;

import java.util.List;

public class SchoolCacheFactory {
    /**
     * The holder class creates the single instance the first time getInstance runs.
     */
    private static class SchoolCacheFactoryHolder {
        private static SchoolCacheFactory INSTANCE = new SchoolCacheFactory();
    }

    public static SchoolCacheFactory getInstance() {
        return SchoolCacheFactoryHolder.INSTANCE;
    }

    public List<SchoolItemBean> getCache() {
        return PersistUtil.getInstance().getList("RECENT_SCHOOL_LIST", SchoolItemBean.class);
    }

    /**
     * The argument's id must be non-null. Every stored entry is unselected, the last entry with
     * the same id is removed, and a fresh copy goes to index 0, so a school picked again moves to
     * the front instead of being listed twice.
     */
    public void upDateCache(SchoolItemBean schoolItemBean) {
        List<SchoolItemBean> cacheList = getCache();
        int matchId = -1;
        for (int i = 0; i < cacheList.size(); i++) {
            SchoolItemBean itemBean = cacheList.get(i);
            itemBean.setSelected(false);
            if (schoolItemBean.getId().equals(itemBean.getId())) {
                matchId = i;
            }
        }

        if (matchId != -1 && cacheList.size() > matchId) {
            cacheList.remove(matchId);
        }

        cacheList.add(0, forkAnotherCacheObject(schoolItemBean));
        PersistUtil.getInstance().putObject("RECENT_SCHOOL_LIST", cacheList);
    }

    /**
     * The stored copy is marked selected, with header "#" and containType SCHOOL_NAME_TYPE, apart from the item
     * it came from.
     */
    private SchoolItemBean forkAnotherCacheObject(SchoolItemBean schoolItemBean) {
        SchoolItemBean itemBean = new SchoolItemBean();
        itemBean.setSelected(true);
        itemBean.setHeaderIndex("#");
        itemBean.setId(schoolItemBean.getId());
        itemBean.setContainType(SchoolItemBean.SCHOOL_NAME_TYPE);
        itemBean.setName(schoolItemBean.getName());
        itemBean.setUrl(schoolItemBean.getUrl());
        return itemBean;
    }

    /**
     * Returns the most recent pick, or null when nothing is stored; each getCache call reads
     * storage anew.
     */
    public SchoolItemBean getLastCache() {
        getCache();
        if (getCache().size() > 0) {
            return getCache().get(0);
        } else {
            return null;
        }
    }
}
