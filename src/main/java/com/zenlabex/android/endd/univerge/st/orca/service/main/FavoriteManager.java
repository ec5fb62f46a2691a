/*
 * Routes favorite and favorite-group requests to a DBControll database object and passes its
 * answers back to callers. Each data method first checks that dbControl is set; if it is not, the
 * method logs an error and returns a fallback: null for arrays, FAIL for setFavoriteGroupData, -1
 * for item changes, and the passed index for setFavoriteGroup. uninitialize clears the stored
 * references, so any call after it takes that fallback path, while initialize only returns
 * SUCCESS.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;

import com.zenlabex.android.endd.univerge.st.orca.service.common.log.iMeRuLogger;

public class FavoriteManager {
    public static final int SUCCESS = 1;
    public static final int FAIL    = 0;
    
    private MainController mainCtrl = null;
    Context context = null;

    DBControll dbControl = null;
    
    /**
     * Logs under the tag MainController, the same tag as the other classes here, so these errors
     * appear alongside their messages.
     */
    iMeRuLogger logger = iMeRuLogger.getLogger("MainController");

    public FavoriteManager(MainController mainCtrl, Context context, DBControll control) {
        super();
        this.mainCtrl = mainCtrl;
        this.context    = context;
        dbControl = control;
    }

    public int initialize() {
        int retcode = FavoriteManager.SUCCESS;
        return retcode;
    }

    /**
     * After this, each data method sees a null dbControl and returns its fallback value without
     * touching the database.
     */
    public int uninitialize() {
        mainCtrl = null;
        context = null;
        dbControl = null;
        return FavoriteManager.SUCCESS;
    }

    public GroupData[] getFavoriteGroupData(int profile_id, int group_id) {
        GroupData[] GData = null;
        if (dbControl != null) {
            GData = dbControl.OrcaDBSelectGroupDataByBroupId(profile_id, group_id);
        } else {
            logger.e("DBControll is null error");
        }
        return GData;
    }

    /**
     * Maps the boolean from OrcaDBModifyGroupData to SUCCESS or FAIL; both a false result and a
     * missing dbControl give FAIL.
     */
    public int setFavoriteGroupData(int profile_id, int id, int index, long data) {
        boolean result_bool = false;
        int result = FavoriteManager.FAIL;
        if (dbControl != null) {
            result_bool = dbControl.OrcaDBModifyGroupData(profile_id, id, index, data);
            if (result_bool == true) {
                result = FavoriteManager.SUCCESS;
            }
        } else {
            logger.e("DBControll is null error");
        }
        return result;
    }

    public int setFavoriteGroup(int profile_id, int id, int index, String name) {
        if (dbControl != null) {
            // A null name is stored as an empty string.
            if (name == null)
                name = "";
            dbControl.OrcaDBModifyGroupName(profile_id, id, index, name);
        } else {
            logger.e("DBControll is null error");
        }
        // The passed index is returned in every case, including when dbControl is null; the result
        // of OrcaDBModifyGroupName is not read.
        return index;
    }

    public GroupList[] getFavoriteGroupList(int profile_id) {
        GroupList[] retcode = null;
        if (dbControl != null) {
            retcode = dbControl.OrcaDBSelectAllGroupName(profile_id);
        } else {
            logger.e("DBControll is null error");
        }
        return retcode;
    }

    /**
     * This overload narrows the selection by a long group id, while the overload taking only
     * profile_id passes just the profile to OrcaDBSelectFavorite.
     */
    public FavoriteItem[] getFavoriteItem(int profile_id, long group_id) {
        FavoriteItem[] retcode = null;
        if (dbControl != null) {
            retcode = dbControl.OrcaDBSelectFavorite(profile_id, group_id);
        } else {
            logger.e("DBControll is null error");
        }
        return retcode;
    }

    public int setFavoriteItem(FavoriteItem item) {
        // Returns -1 when dbControl is missing; otherwise it passes on the value from
        // OrcaDBInsertFavorite unchanged.
        int retcode = -1;
        if (dbControl != null) {
            retcode = dbControl.OrcaDBInsertFavorite(item);
        } else {
            logger.e("DBControll is null error");
        }
        return retcode;
    }

    public int deleteFavoriteItem(FavoriteItem item) {
        int retcode = -1;
        if (dbControl != null) {
            retcode = dbControl.OrcaDBDeleteFavorite(item);
        } else {
            logger.e("DBControll is null error");
        }
        return retcode;
    }

    /**
     * Uses the int overload of OrcaDBDeleteFavorite, which takes a profile id rather than a single
     * item.
     */
    public int deleteFavoriteAll(int profile_id) {
        int retcode = -1;
        if (dbControl != null) {
            retcode = dbControl.OrcaDBDeleteFavorite(profile_id);
        } else {
            logger.e("DBControll is null error");
        }
        return retcode;
    }

    /**
     * Hands the whole array to a single DBControll call rather than updating items one at a time;
     * -1 means dbControl was missing.
     */
    public int updateFavoriteDisplayIndexAll(int profile_id, FavoriteItem[] items) {
        int retcode = -1;
        if (dbControl != null ){
            retcode = dbControl.OrcaDBUpdateFavoriteDisplayIndexAll(profile_id, items);
        } else {
            logger.e("DBControll is null error");
        }
        return retcode;
    }

    public FavoriteItem[] getFavoriteItem(int profile_id) {
        FavoriteItem[] retcode = null;
        if (dbControl != null) {
            retcode = dbControl.OrcaDBSelectFavorite(profile_id);
        } else {
            logger.e("DBControll is null error");
        }
        return retcode;
    }
}
