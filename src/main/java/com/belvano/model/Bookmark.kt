/*
 * Holds one saved position as six nullable, mutable strings; Serializable permits Java object
 * serialization.
 */
package com.belvano.model

import java.io.Serializable

class Bookmark(
    var folderName: String?,
    var surahName: String?,
    var ayatNumber: String?,
    var currentPostion: String?,
    var location: String?,
    var surahID: String?
) : Serializable
