/*
 * Holds two pairs of parallel arrays, each matching images with the sounds that go with them.
 * cartoonImages pairs with cartoonSounds at 24 entries each, and cuteAnimalImages pairs with
 * cuteAnimalSounds at 28 entries each. Within a pair the same index belongs to the same picture,
 * so both arrays must change together.
 */
package ralrirex.nama.binatang.data;

public final class CartoonData {

    /**
     * Names may repeat, as cartoon_tiger does at indices 17 and 22. Index 1, cartoon_ayam, pairs
     * with anakayam_s.
     */
    public static String cartoonImages[] = {

        "cartoon_anjing", "cartoon_ayam", "cartoon_burung", "cartoon_gajah2", "cartoon_harimau", "cartoon_kambing",
        "cartoon_kucing2", "cartoon_kuda", "cartoon_lebah", "cartoon_monyet2", "cartoon_sapi", "cartoon_singa", "cartoon_zebra",
        "cartoon_kucing", "cartoon_monyet", "cartoon_panda", "cartoon_pinguin", "cartoon_tiger",
            "cartoon_babi", "cartoon_beruang", "cartoon_gajah", "cartoon_lumba", "cartoon_tiger", "cartoon_kambing",

    };

    public static String cartoonSounds[] = {

            "anjing_s", "anakayam_s", "burung_s", "cartoon_gajah_s", "cartoon_tiger_s", "kambing_s",
            "cartoon_kucing_s", "kuda_s", "lebah_s", "cartoon_monyet_s", "sapi_s", "singa_s", "zebra_s",
            "cartoon_kucing_s", "cartoon_monyet_s", "cartoon_panda_s", "cartoon_pinguin_s", "cartoon_tiger_s",
            "cartoon_babi_s", "cartoon_beruang_s", "cartoon_gajah_s", "cartoon_lumba_s", "cartoon_tiger_s", "kambing_s"

    };

    public static String cuteAnimalImages[] = {

           "cute_anemon", "cute_angsa", "cute_anjing", "cute_ayambetina", "cute_ayamjantan" , "cute_bintanglaut", "cute_biri",
        "cute_burung", "cute_burunghantu", "cute_gajah", "cute_gajah", "cute_gurita", "cute_ikan", "cute_ikan1", "cute_jerapah",
        "cute_jerapah", "cute_kambing",
        "cute_kelinci", "cute_kepiting", "cute_kucing", "cute_kuda", "cute_kura", "cute_lumba", "cute_penyu", "cute_sapi", "cute_singa",
            "cute_siput", "cute_ubur"

    };

    /**
     * Unlike the other sound arrays, these entries carry no _s suffix. cute_gajah at indices 9 and
     * 10 pairs with gajah both times.
     */
    public static String cuteAnimalSounds[] = {

           "anemon", "angsa", "anjing", "ayambetina", "ayamjago" , "bintanglaut", "biribiri",
            "burung", "burunghantu", "gajah", "gajah", "gurita", "ikan", "ikan", "jerapah",
            "jerapah", "kambing",
            "kelinci", "kepiting", "kucing", "kuda", "kurakura", "lumbalumba", "penyulaut", "sapi", "singa",
            "siput", "uburubur"

    };

}
