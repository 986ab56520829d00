/*
 * Room data-access interface for the user_conf table of confKey and confValue strings: it inserts
 * or replaces one row, reads all rows, or reads the rows whose confKey equals a given key.
 */
package com.bririfen.n1cloudlib.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.bririfen.n1cloudlib.bean.entity.UserConfEntity;

import java.util.List;

@Dao
public interface UserConfDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(UserConfEntity userConf);

    @Query("select * from user_conf")
    List<UserConfEntity> selectAll();

    /**
     * Returns a list, which is empty when no row has that key.
     */
    @Query("select * from user_conf where confKey=:key")
    List<UserConfEntity> selectKey(String key);
}
