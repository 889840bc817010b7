package com.belvano.bayan_ul_quran_app

/**
 * The page that the tafseer screens and TarufItem wrap their HTML in: part1 opens a right-to-left
 * UTF-8 page up to its body, part2 closes it.
 */
object PageViewActivity {
    const val part1 = "<html dir=\"rtl\"><head><meta charset=\"utf-8\"></head><body>"
    const val part2 = "</body></html>"
}
