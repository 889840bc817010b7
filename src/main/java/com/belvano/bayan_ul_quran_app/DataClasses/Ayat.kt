/*
 * Holds one verse row as a Serializable value. When omitted, arabic and tafseer default to an
 * empty string.
 */
package com.belvano.bayan_ul_quran_app.DataClasses

import java.io.Serializable

data class Ayat(
    val location: String,
    val id: Int,
    val arabic: String? ="",
    val tafseer: String? ="",
    val urduloc: String?,
    val surahId: String?
): Serializable
