/*
 * Maps PostModel entities to and from the POST_MODEL SQLite table for a generic DAO base class.
 * Properties lists fifteen columns with ordinals 0 to 14, and createTable builds the same columns
 * in the same order. The two bind methods write them to statement slots 1 to 15, and the cursor
 * reader reads them back from offset plus 0 to 14, so adding or moving a column means changing all
 * four places together. The _id key is stored on the entity by the insert hook once SQLite has
 * assigned a row id, and the key getter reads it back.
 */
package com.pelronix.tips.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import g.a.a.g_2;

public class PostModelDao extends g.a.a.a_2<PostModel, Long> {

    public static final String TABLENAME = "POST_MODEL";

    /**
     * Properties of entity PostModel.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each entry is the column's zero-based position, the same one used
         * in createTable and in the cursor offsets. Only this entry passes true, and it is the one
         * tied to the _id primary key column.
         */
        public final static g_2 rowId = new g_2(0, Long.class, "daoId", true, "_id");
        public final static g_2 postId = new g_2(1, int.class, "id", false, "ID");
        public final static g_2 md5sign = new g_2(2, String.class, "md5sign", false, "MD5SIGN");
        public final static g_2 title = new g_2(3, String.class, "title", false, "TITLE");
        public final static g_2 excerpt = new g_2(4, String.class, "excerpt", false, "EXCERPT");
        public final static g_2 link = new g_2(5, String.class, "link", false, "LINK");
        public final static g_2 imageUrl = new g_2(6, String.class, "image_url", false, "IMAGE_URL");
        public final static g_2 imageLargeUrl = new g_2(7, String.class, "image_large_url", false, "IMAGE_LARGE_URL");
        public final static g_2 videoImageUrl = new g_2(8, String.class, "video_image_url", false, "VIDEO_IMAGE_URL");
        public final static g_2 liked = new g_2(9, int.class, "liked", false, "LIKED");
        public final static g_2 msg1 = new g_2(10, String.class, "msg1", false, "MSG1");
        public final static g_2 msg2 = new g_2(11, String.class, "msg2", false, "MSG2");
        public final static g_2 msg3 = new g_2(12, String.class, "msg3", false, "MSG3");
        public final static g_2 msg4 = new g_2(13, String.class, "msg4", false, "MSG4");
        public final static g_2 msg5 = new g_2(14, String.class, "msg5", false, "MSG5");
    }


    public PostModelDao(g.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(g.a.a.a.a_2 db, boolean ifNotExists) {
        // Passing true lets the call run on a database that already has the table without SQLite
        // raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is NOT NULL UNIQUE, so inserting a second row with a post id that is already stored
        // breaks the constraint. LIKED is NOT NULL too, and both bind methods always bind these
        // two columns because they come from int getters.
        db.a("CREATE TABLE " + constraint + "\"POST_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: daoId
                "\"ID\" INTEGER NOT NULL UNIQUE ," + // 1: postId
                "\"MD5SIGN\" TEXT," + // 2: md5sign
                "\"TITLE\" TEXT," + // 3: title
                "\"EXCERPT\" TEXT," + // 4: excerpt
                "\"LINK\" TEXT," + // 5: link
                "\"IMAGE_URL\" TEXT," + // 6: imageUrl
                "\"IMAGE_LARGE_URL\" TEXT," + // 7: imageLargeUrl
                "\"VIDEO_IMAGE_URL\" TEXT," + // 8: videoImageUrl
                "\"LIKED\" INTEGER NOT NULL ," + // 9: liked
                "\"MSG1\" TEXT," + // 10: msg1
                "\"MSG2\" TEXT," + // 11: msg2
                "\"MSG3\" TEXT," + // 12: msg3
                "\"MSG4\" TEXT," + // 13: msg4
                "\"MSG5\" TEXT);"); // 14: msg5
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(g.a.a.a.a_2 db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POST_MODEL\"";
        db.a(sql);
    }

    // Binds the entity's columns to a library database statement.
    @Override
    protected final void a(g.a.a.a.c_2 stmt, PostModel entity) {
        stmt.c();

        Long daoId = entity.getDaoId();
        // A null key leaves slot 1 unbound, so SQLite's AUTOINCREMENT chooses the _id. A non-null
        // key is written as the explicit _id.
        if (daoId != null) {
            stmt.a(1, daoId);
        }
        // Slots are one-based, one more than the Properties ordinal: postId has ordinal 1 and goes
        // to slot 2, and msg5 has ordinal 14 and goes to slot 15.
        stmt.a(2, entity.getId());

        String md5sign = entity.getMd5sign();
        if (md5sign != null) {
            stmt.a(3, md5sign);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.a(4, title);
        }

        String excerpt = entity.getExcerpt();
        if (excerpt != null) {
            stmt.a(5, excerpt);
        }

        String link = entity.getLink();
        if (link != null) {
            stmt.a(6, link);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.a(7, imageUrl);
        }

        String imageLargeUrl = entity.getImageLargeUrl();
        if (imageLargeUrl != null) {
            stmt.a(8, imageLargeUrl);
        }

        String videoImageUrl = entity.getVideoImageUrl();
        if (videoImageUrl != null) {
            stmt.a(9, videoImageUrl);
        }
        stmt.a(10, entity.getLiked());

        String msg1 = entity.getMsg1();
        if (msg1 != null) {
            stmt.a(11, msg1);
        }

        String msg2 = entity.getMsg2();
        if (msg2 != null) {
            stmt.a(12, msg2);
        }

        String msg3 = entity.getMsg3();
        if (msg3 != null) {
            stmt.a(13, msg3);
        }

        String msg4 = entity.getMsg4();
        if (msg4 != null) {
            stmt.a(14, msg4);
        }

        String msg5 = entity.getMsg5();
        if (msg5 != null) {
            stmt.a(15, msg5);
        }
    }

    // Binds the entity's columns to an Android SQLite statement.
    @Override
    protected final void a(SQLiteStatement stmt, PostModel entity) {
        // Each null field below is skipped. Clearing first makes a skipped slot bind as NULL
        // instead of keeping a value left over from an earlier use of the statement.
        stmt.clearBindings();

        Long daoId = entity.getDaoId();
        if (daoId != null) {
            stmt.bindLong(1, daoId);
        }
        stmt.bindLong(2, entity.getId());

        String md5sign = entity.getMd5sign();
        if (md5sign != null) {
            stmt.bindString(3, md5sign);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String excerpt = entity.getExcerpt();
        if (excerpt != null) {
            stmt.bindString(5, excerpt);
        }

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(6, link);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(7, imageUrl);
        }

        String imageLargeUrl = entity.getImageLargeUrl();
        if (imageLargeUrl != null) {
            stmt.bindString(8, imageLargeUrl);
        }

        String videoImageUrl = entity.getVideoImageUrl();
        if (videoImageUrl != null) {
            stmt.bindString(9, videoImageUrl);
        }
        // liked is bound without a null check, matching its NOT NULL column.
        stmt.bindLong(10, entity.getLiked());

        String msg1 = entity.getMsg1();
        if (msg1 != null) {
            stmt.bindString(11, msg1);
        }

        String msg2 = entity.getMsg2();
        if (msg2 != null) {
            stmt.bindString(12, msg2);
        }

        String msg3 = entity.getMsg3();
        if (msg3 != null) {
            stmt.bindString(13, msg3);
        }

        String msg4 = entity.getMsg4();
        if (msg4 != null) {
            stmt.bindString(14, msg4);
        }

        String msg5 = entity.getMsg5();
        if (msg5 != null) {
            stmt.bindString(15, msg5);
        }
    }

    // Reads the primary key at the given cursor offset.
    @Override
    public Long b(Cursor cursor, int offset) {
        // A NULL _id is returned as null instead of being read through getLong. The offset lets
        // the entity's columns start later in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    // Reads a whole entity starting at the given cursor offset.
    @Override
    public PostModel a(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so with offset 5, title comes from
        // column 8 and msg5 from column 19. The two int columns skip the null check because the
        // table declares them NOT NULL.
        PostModel entity = new PostModel(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // daoId
                cursor.getInt(offset + 1), // postId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // md5sign
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // excerpt
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // link
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imageUrl
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imageLargeUrl
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // videoImageUrl
                cursor.getInt(offset + 9), // liked
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // msg1
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // msg2
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // msg3
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // msg4
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // msg5
        );
        return entity;
    }

    // Stores the row id assigned on insert as the entity's key.
    @Override
    protected final Long a(PostModel entity, long rowId) {
        // Once the row id is on the entity, the key getter below returns it, and a later bind
        // writes it to slot 1 instead of leaving the _id to AUTOINCREMENT.
        entity.setDaoId(Long.valueOf(rowId));
        return rowId;
    }

    // Returns the entity's key, or null for a null entity.
    @Override
    public Long c(PostModel entity) {
        // A non-null entity whose daoId was never set also gives null here, the same as a null
        // entity.
        if (entity != null) {
            return entity.getDaoId();
        } else {
            return null;
        }
    }

}
