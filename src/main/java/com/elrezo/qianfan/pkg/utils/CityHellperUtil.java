/*
 * Copies a bundled area.db from the app's assets to local storage and reads area rows from it.
 * copyDataBase must have placed the file before either reader finds anything, and both readers
 * open the file at the app's database path. When that file is absent they show a toast and return
 * null. readDataBaseFromSDCard reads a whole table, while readChild returns only the rows whose
 * fatherID matches a given parent.
 */
package com.elrezo.qianfan.pkg.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.elrezo.qianfan.pkg.models.AreaDbModel;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class CityHellperUtil {

    /**
     * @param CopyType 1 复制到SDcard，其他复制到应用的数据库目录
     * @param context
     * @描述：将数据库文件从asset复制到手机application里面
     */

    public static void copyDataBase(int CopyType, Context context) {
        final String packageName = context.getPackageName();
        String db_name = "area.db"; // 数据库名字
        // The existence check below uses this path for every CopyType, so once the database
        // directory holds area.db no copy happens, even one aimed at external storage.
        String db_path = context.getDatabasePath(db_name).getPath(); // 指定数据库存储的位置

        File file = new File(db_path);

        if (file.exists()) {
            Log.i("cy", "文件已经存在");
        } else {
            // The destination defaults to the database path; CopyType 1 swaps in the external
            // storage root, giving <root>/area.db.
            String dbfile = context.getDatabasePath(db_name).getPath();// 应用安装包位置
            // 构建目标存储路径，其中Environment.getExternalStorageDirectory()为Sdcard的根目录路径
            if (CopyType == 1) // 复制数据库到SDcard中
                dbfile = Environment.getExternalStorageDirectory() + File.separator + db_name;

            // Only CopyType 2 creates the database directory; other values that are not 1 write to
            // the same path without creating it first.
            if (CopyType == 2) {
                // 准备好数据库存储的目录
                String dbdir = context.getDatabasePath(db_name).getParent();
                File dir = new File(dbdir);
                dir.mkdirs();
            }

            // CopyType 1 copies only when external storage is mounted; any other type copies
            // unconditionally.
            if (CopyType != 1
                    || android.os.Environment.MEDIA_MOUNTED
                    .equals(android.os.Environment.getExternalStorageState())) {
                File dbf = new File(dbfile);
                if (dbf.exists())
                    dbf.delete(); // 删除旧的文件

                try {
                    dbf.createNewFile(); // 创建新的文件
                } catch (IOException e1) {
                    e1.printStackTrace();
                    // If the empty destination file cannot be created, the copy is abandoned
                    // before the asset is opened.
                    return;
                }
                InputStream is = null;
                OutputStream os = null;
                try {
                    is = context.getResources().getAssets().open(
                            db_name);
                    os = new FileOutputStream(dbfile);// 文件输出流准备复制文件到指定位置
                    byte[] buffer = new byte[1024]; // 缓冲区
                    int length; // 读到缓冲区长度

                    // read returns -1 at end of stream, which ends the loop, and each pass writes
                    // only the bytes read. For example, a 2500-byte asset goes out as 1024, 1024
                    // and 452 bytes.
                    while ((length = is.read(buffer)) > 0) {
                        os.write(buffer, 0, length);
                    }
                    os.flush();
                    os.close(); // 关闭
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a failed copy both streams are closed and the partial file is deleted, so
                    // a later call copies again instead of finding a truncated file.
                    closeQuietly(os);
                    closeQuietly(is);
                    dbf.delete();
                    return;
                }
                // This is logged after the try block, and only when the copy completed.
                Log.i("cy", "文件拷贝成功");
            }
        }
    }

    /**
     * Closes a stream that may be null and swallows its close error, so on the failure path
     * closing one stream cannot stop the other from being closed.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * @param context
     * @param nameColumn  作为名称读取的字段
     * @param table  查询的表
     * @描述：读取数据库表中的全部数据
     */
    public static List<AreaDbModel> readDataBaseFromSDCard(Context context, String nameColumn, String table) {
        String db_path = context.getDatabasePath("area.db").getPath(); // 指定数据库存储的位置
        File dbf = new File(db_path);
        List<AreaDbModel> list = null;
        // The table must have both nameColumn and a provinceID column: getColumnIndex returns -1
        // for a missing column, and getString cannot read index -1.
        if (dbf.exists()) {
            SQLiteDatabase db = SQLiteDatabase
                    .openDatabase(db_path, null, SQLiteDatabase.OPEN_READWRITE);

            list = new ArrayList<>();
            // Reads every row of the given table. The column named by nameColumn becomes the name, and
            // provinceID becomes the father ID.
            Cursor cursor = db.rawQuery("select * from " + table, null);
            while (cursor.moveToNext()) {
                AreaDbModel areaDbModel = new AreaDbModel();
                String names = cursor.getString(cursor.getColumnIndex(nameColumn));
                areaDbModel.setName(names);
                String provinceID = cursor.getString(cursor.getColumnIndex("provinceID"));
                areaDbModel.setFatherID(provinceID);
                list.add(areaDbModel);
            }
            db.close();
            cursor.close();
            Log.i("cy", list.toString());

        } else
            Toast.makeText(context.getApplicationContext(), "请先点击拷贝到SDCard", Toast.LENGTH_LONG).show();
        // Null means the file was missing; an existing but empty table gives an empty list.
        return list;
    }


    /**
     * @param context
     * @param parentID  父id
     * @param table  查询的表
     * @描述：该方法用来获取数据库中所有子分类
     */
    public static List<AreaDbModel> readChild(Context context, String parentID, String table) {

        String db_path = context.getDatabasePath("area.db").getPath(); // 指定数据库存储的位置
        File dbf = new File(db_path);
        List<AreaDbModel> list = null;
        if (dbf.exists()) {
            SQLiteDatabase db = SQLiteDatabase
                    .openDatabase(db_path, null, SQLiteDatabase.OPEN_READWRITE);
            list = new ArrayList<>();
            // The parent ID is bound as a query argument, while the table name is joined into the
            // SQL text.
            String sql = "select * from " + table + " where fatherID=?";
            Cursor cursor = db.rawQuery(sql, new String[]{parentID});
            while (cursor.moveToNext()) {
                String fatherID = cursor.getString(cursor.getColumnIndex("fatherID"));
                // The name comes from the column named like the table, so for table "city" the
                // column city is read.
                String name = cursor.getString(cursor.getColumnIndex(table));

                AreaDbModel areaDbModel = new AreaDbModel();
                areaDbModel.setFatherID(fatherID);
                areaDbModel.setName(name);
                // A city row gives its own code, which keys its districts.
                int cityIDIndex = cursor.getColumnIndex("cityID");
                // Tables without a cityID column give -1 here and leave the id unset.
                if (cityIDIndex >= 0) {
                    areaDbModel.setId(cursor.getString(cityIDIndex));
                }
                list.add(areaDbModel);
            }
            Log.i("cy", "===>" + list.toString());

            db.close();
            cursor.close();
        } else
            Toast.makeText(context.getApplicationContext(), "请先点击拷贝到SDCard", Toast.LENGTH_LONG).show();
        return list;
    }


}
