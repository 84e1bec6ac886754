/*
 * Holds four parallel string arrays that describe the same 90 animals. The entry at one index in
 * each array belongs to the same animal, which is how Splash.loadAnimalItems joins them into
 * AnimalItem objects. Entries must stay in the same order across all four arrays. Adding or
 * removing an animal means changing every array at the same position, or later names, images and
 * sounds shift onto the wrong animal.
 */
package ralrirex.nama.binatang.data;

/**
 * Only static arrays, with no instance state.
 */
public final class AnimalData {

    /**
     * Lower-case keys; most are the display name without spaces. loadAnimalItems takes its loop
     * length from this array, so its size sets how many animals are loaded.
     */
    public static String animalIds[] = {

            "anakayam", "anemon","angsa", "anjing", "ayambetina" ,
            "ayamjago", "babi", "babihutan", "badak" ,"banteng",
            "bebek", "belalang", "berangberang" ,"beruang" ,"beruangkutub",
            "bintanglaut", "biribiri", "buaya", "burung", "burungcamar",
            "burunggagak", "burunghantu", "burungkenari" ,"burungparkit", "burungunta" ,
            "burungwalet", "capung","elang", "flaminggo", "gajah",
            "gorila", "gurita", "hamster", "harimau", "hiu",
            "ikanbadut", "ikansalmon", "jerapah", "kadal", "kalkun",
            "kambing", "kangguru", "katak", "keledai", "kelelawar",
            "kelinci", "kepik", "kepiting", "kerbau", "koala",
            "kucing", "kuda", "kudanil", "kudaponi", "kumbang",
            "kupukupu", "kurakura" ,"labalaba", "lalat", "landaklaut",
            "landak", "lebah", "lobster", "lumbalumba", "merak",
            "merpati", "monyet", "nyamuk", "panda", "paus",
            "pelikan", "penyulaut", "pinguin", "rakun", "rubah",
            "rusa", "sapi", "semut", "singa", "singalaut",
            "siput", "sotong", "srigala", "tikus", "tupai",
            "uburubur", "udang", "unta", "yak", "zebra"
    };

    /**
     * Display names with spaces. They need not match the key, as index 65 shows: key merpati, name
     * Burung Merpati.
     */
    public static String animalNames[] = {

        "Anak Ayam", "Anemon", "Angsa", "Anjing", "Ayam Betina",
        "Ayam Jago", "Babi", "Babi Hutan", "Badak", "Banteng",
        "Bebek", "Belalang", "Berang Berang", "Beruang", "Beruang Kutub",
        "Bintang Laut", "Biri Biri", "Buaya", "Burung", "Burung Camar",
        "Burung Gagak", "Burung Hantu", "Burung Kenari", "Burung Parkit",
        "Burung Unta", "Burung Walet", "Capung", "Elang", "Flaminggo", "Gajah",
        "Gorila", "Gurita", "Hamster", "Harimau", "Hiu", "Ikan Badut", "Ikan Salmon",
        "Jerapah", "Kadal", "Kalkun", "Kambing", "Kangguru", "Katak", "Keledai",
        "Kelelawar", "Kelinci", "Kepik", "Kepiting", "Kerbau", "Koala",
        "Kucing", "Kuda", "Kudanil", "Kuda Poni", "Kumbang",
        "Kupu Kupu", "Kura Kura", "Laba Laba", "Lalat", "Landak Laut",
        "Landak", "Lebah", "Lobster", "Lumba Lumba", "Merak", "Burung Merpati",
        "Monyet", "Nyamuk", "Panda", "Paus",
        "Pelikan", "Penyu Laut", "Pinguin", "Rakun", "Rubah",
        "Rusa", "Sapi", "Semut", "Singa", "Singa Laut",
        "Siput", "Sotong", "Srigala", "Tikus", "Tupai",
        "Ubur Ubur", "Udang", "Unta", "Yak", "Zebra"

    };

    /**
     * Matches animalIds entry for entry, so index 0 is anakayam in both.
     */
    public static String animalImageNames[] = {

            "anakayam", "anemon","angsa", "anjing", "ayambetina" ,
            "ayamjago", "babi", "babihutan", "badak" ,"banteng",
            "bebek", "belalang", "berangberang" ,"beruang" ,"beruangkutub",
            "bintanglaut", "biribiri", "buaya", "burung", "burungcamar",
            "burunggagak", "burunghantu", "burungkenari" ,"burungparkit", "burungunta" ,
            "burungwalet", "capung","elang", "flaminggo", "gajah",
            "gorila", "gurita", "hamster", "harimau", "hiu",
            "ikanbadut", "ikansalmon", "jerapah", "kadal", "kalkun",
            "kambing", "kangguru", "katak", "keledai", "kelelawar",
            "kelinci", "kepik", "kepiting", "kerbau", "koala",
            "kucing", "kuda", "kudanil", "kudaponi", "kumbang",
            "kupukupu", "kurakura" ,"labalaba", "lalat", "landaklaut",
            "landak", "lebah", "lobster", "lumbalumba", "merak",
            "merpati", "monyet", "nyamuk", "panda", "paus",
            "pelikan", "penyulaut", "pinguin", "rakun", "rubah",
            "rusa", "sapi", "semut", "singa", "singalaut",
            "siput", "sotong", "srigala", "tikus", "tupai",
            "uburubur", "udang", "unta", "yak", "zebra"

    };
    /**
     * Each entry is either the animal key plus _s, as in anakayam_s at index 0, or kosong_s, which
     * repeats at many indices such as 1, 6 and 9. Any new animal needs one of these two forms at
     * its own index.
     */
    public static String animalSoundNames[] = {

            "anakayam_s", "kosong_s","angsa_s", "anjing_s", "ayambetina_s" ,
            "ayamjago_s", "kosong_s", "babihutan_s", "badak_s" ,"kosong_s",
            "bebek_s", "kosong_s", "kosong_s" ,"beruang_s" ,"beruangkutub_s",
            "kosong_s", "biribiri_s", "buaya_s", "burung_s", "burungcamar_s",
            "burunggagak_s", "burunghantu_s", "burungkenari_s" ,"kosong_s", "kosong_s" ,
            "burungwalet_s", "kosong_s","elang_s", "kosong_s", "gajah_s",
            "kosong_s", "kosong_s", "kosong_s", "harimau_s", "kosong_s",
            "kosong_s", "kosong_s", "kosong_s", "kosong_s", "kalkun_s",
            "kambing_s", "kosong_s", "katak_s", "keledai_s", "kelelawar_s",
            "kelinci_s", "kosong_s", "kosong_s", "kerbau_s", "kosong_s",
            "kucing_s", "kuda_s", "kudanil_s", "kudaponi_s", "kosong_s",
            "kosong_s" ,"kosong_s", "kosong_s", "lalat_s", "kosong_s",
            "kosong_s", "lebah_s", "kosong_s", "lumbalumba_s", "merak_s",
            "kosong_s", "monyet_s", "kosong_s", "panda_s", "paus_s",
            "kosong_s", "kosong_s", "kosong_s", "kosong_s", "rubah_s",
            "rusa_s", "sapi_s", "kosong_s", "singa_s", "singalaut_s",
            "kosong_s", "kosong_s", "srigala_s", "tikus_s", "tupai_s",
            "kosong_s", "kosong_s", "unta_s", "kosong_s", "zebra_s"

    };


}
