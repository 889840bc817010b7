/*
 * Persists bookmark and bookmark-folder lists as JSON strings in two private SharedPreferences
 * files, using Gson in both directions. Each setter serializes the whole list and overwrites the
 * previous value under one key, and each getter reads that key back and deserializes it, so
 * nothing is merged or appended. Every call reopens its file and assigns it to the public static
 * field, which therefore holds whichever file was used last.
 */
package com.belvano.bayan_ul_quran_app;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvano.model.Bookmark;
import com.belvano.model.BookmarkFolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppSharedPreferences {
    public static SharedPreferences appSharedPreferences;
    private static  String bookmarklist="bookmarklist";
    private static String newFolderName="NewFolder";

    public static ArrayList<Bookmark> getBookmarkList(Context context) {
        appSharedPreferences = context.getSharedPreferences(bookmarklist, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Before anything has been saved, the empty default string makes Gson return null, so
        // callers get null rather than an empty list.
        String json = appSharedPreferences.getString("ayat", "");
        Type type = new TypeToken<List<Bookmark>>() {}.getType();
        ArrayList<Bookmark> ayatList = gson.fromJson(json, type);

        return ayatList;
    }

    public static void setBookmarkList(Context context, ArrayList<Bookmark> ayatList) {
        appSharedPreferences = context.getSharedPreferences(bookmarklist, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appSharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(ayatList);
        editor.putString("ayat", json);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getBookmarkList already sees the new list.
        editor.apply();
    }

    public static void createNewFolder(Context context,ArrayList<BookmarkFolder> bookmarkFolderList)
    {
        appSharedPreferences = context.getSharedPreferences(newFolderName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appSharedPreferences.edit();

        Gson gson = new Gson();
        String json = gson.toJson(bookmarkFolderList);
        // The whole stored folder list is replaced by the one given, so it must already contain
        // every folder to keep.
        editor.putString("folder", json);
        editor.apply();
    }
    public static ArrayList<BookmarkFolder> getFolders(Context context)
    {
        appSharedPreferences=context.getSharedPreferences(newFolderName, Context.MODE_PRIVATE);
        Gson gson=new Gson();
        // Same null result as for bookmarks when no folder list has been saved.
        String json=appSharedPreferences.getString("folder","");
        Type type=new TypeToken<List<BookmarkFolder>>(){}.getType();
        ArrayList<BookmarkFolder> bookmarkFolders=gson.fromJson(json,type);
        return bookmarkFolders;
    }
}
