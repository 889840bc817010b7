/*
 * Pairs a non-null folder name with a mutable isExpended flag.
 */
package com.belvano.model

class BookmarkFolder(var folderName: String, var isExpended: Boolean)
