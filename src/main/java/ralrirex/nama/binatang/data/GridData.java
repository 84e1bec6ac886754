/*
 * Holds the image and sound names for a grid. gridImages and gridSounds are parallel, 24 entries
 * each, paired by index. Their last 12 entries repeat the first 12 entries of
 * CartoonData.cartoonImages and cartoonSounds in the same order.
 */
package ralrirex.nama.binatang.data;

public final class GridData {

    public static String gridImages[] = {

            "grid_fa_anakayam", "grid_fa_beruang", "grid_fa_burung", "grid_fa_burunghantu", "grid_fa_kelinci", "grid_fa_kodok",
            "grid_fa_landak", "grid_fa_musang", "grid_fa_rubah", "grid_fa_rusa", "grid_fa_tupai", "grid_fa_landak2",
            "cartoon_anjing", "cartoon_ayam", "cartoon_burung", "cartoon_gajah2", "cartoon_harimau", "cartoon_kambing",
            "cartoon_kucing2", "cartoon_kuda", "cartoon_lebah", "cartoon_monyet2", "cartoon_sapi", "cartoon_singa",

    };

    public static String gridSounds[] = {

            "anakayam_s", "cartoon_beruang_s", "burung_s", "burunghantu_s", "kelinci_s", "katak_s",
            "kosong_s", "kosong_s", "rubah_s", "rusa_s", "tupai_s", "kosong_s",

            "anjing_s", "anakayam_s", "burung_s", "cartoon_gajah_s", "cartoon_tiger_s", "kambing_s",
            "cartoon_kucing_s", "kuda_s", "lebah_s", "cartoon_monyet_s", "sapi_s", "singa_s"

    };

    /**
     * One-entry arrays: a single tile back image here and the kosong_s sound below.
     */
    public static String tileBackImages[] = {

            "tile_back_star",

    };

    public static String emptySounds[] = {

            "kosong_s"

    };
}
