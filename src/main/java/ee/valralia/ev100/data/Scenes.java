/*
 * Builds the fixed list of map scenes and maps each scene id to its layered drawable resources.
 * getScenes gathers hard-coded coordinates into one list per character. It then turns every
 * coordinate into its own Scene, carrying that character's shared id, marker label, title and
 * story text, so one character can appear at several places. The private ID constants are both the
 * ids given to each Scene and the case labels in getStencilImages, so a scene and its image layers
 * stay linked only while both sides use the same constant. Each call builds new lists and new
 * Scene objects.
 */
package ee.valralia.ev100.data;

import com.google.android.gms.maps.model.LatLng;

import ee.valralia.ev100.R;
import ee.valralia.ev100.model.Scene;

import java.util.ArrayList;

public class Scenes {

    private static final String ID_LEMBIT = "Lembit";
    /**
     * The space is part of this single id: the switch in getStencilImages compares the whole
     * string, so only this exact value selects the rokivana layers.
     */
    private static final String ID_ROKIVANA = "RokivanaIstub RokivanaPysti";
    private static final String ID_ENNMIINA = "Enn Miina";
    private static final String ID_MOBLAPLIXID = "Moblaplixid";
    private static final String ID_KEERUTAJA = "Keerutaja";
    private static final String ID_KETRAJA = "Ketraja";

    /**
     * Returns a new list ordered by character, not by the order of the add calls below. All lembit
     * points come first, then ats_pets, miina_enn, pauliine_leelo_hamar, maali and liisu, each in
     * insertion order. With the coordinates here that gives 5 + 4 + 6 + 4 + 1 + 3 = 23 scenes.
     * Adding a point to a list adds one more Scene for that character.
     */
    public static ArrayList<Scene> getScenes() {
        // Lembit, the King of the hill
        ArrayList<LatLng> lembit = new ArrayList<>();

        // Ats#Pets - rok_iv_ana
        ArrayList<LatLng> ats_pets = new ArrayList<>();

        // Miina & enn
        ArrayList<LatLng> miina_enn = new ArrayList<>();

        // Pauliine leelo hämar
        ArrayList<LatLng> pauliine_leelo_hamar  = new ArrayList<>();

        // Keerutaja
        ArrayList<LatLng> maali = new ArrayList<>();

        // Ketraja
        ArrayList<LatLng> liisu = new ArrayList<>();

        // Points are added to the per-character lists in an interleaved order. Only the order
        // within each list affects the result, because the loops below drain one whole list at a
        // time.
        lembit.add(new LatLng(59.4382603, 24.7406208));
        miina_enn.add(new LatLng(59.4439152, 24.7517489));
        pauliine_leelo_hamar.add(new LatLng(50.847556, 4.353083));
        miina_enn.add(new LatLng(50.847111, 4.354167));
        lembit.add(new LatLng(50.846417, 4.356222));
        ats_pets.add(new LatLng(50.843972, 4.359556));
        lembit.add(new LatLng(50.843333, 4.36975));
        lembit.add(new LatLng(41.913722, 12.521056));
        pauliine_leelo_hamar.add(new LatLng(41.913528, 12.520722));
        ats_pets.add(new LatLng(41.913583, 12.520472));
        liisu.add(new LatLng(41.910056, 12.525556));
        maali.add(new LatLng(41.908972, 12.523944));
        miina_enn.add(new LatLng(41.910278, 12.527833));
        liisu.add(new LatLng(60.199500, 24.940111));
        miina_enn.add(new LatLng(60.197972, 24.940722));
        pauliine_leelo_hamar.add(new LatLng(60.200917, 24.938861));
        ats_pets.add(new LatLng(60.200972, 24.939444));
        // This point is also added to miina_enn on the next line, so two Scenes with different ids
        // end up at identical coordinates and their markers overlap.
        ats_pets.add(new LatLng(52.545083, 13.369250));
        miina_enn.add(new LatLng(52.545083, 13.369250));
        liisu.add(new LatLng(52.507917, 13.451667));
        miina_enn.add(new LatLng(52.540417, 13.402972));
        lembit.add(new LatLng(52.498556, 13.428083));
        pauliine_leelo_hamar.add(new LatLng(52.508389, 13.359250));

        // Every loop below follows the same pattern. It copies one location's latitude and
        // longitude into a fresh Scene through chained setters. The Scenes of one character
        // therefore share id, marker, title and content and differ only in position.
        ArrayList<Scene> scenes = new ArrayList<>();
        for (LatLng location : lembit) {
            // The marker is the short label, and the title embeds a newline to break over two
            // lines. The content marks paragraph breaks with a line holding a single space.
            scenes.add(new Scene(ID_LEMBIT)
                    .setMarker("LEMBIT")
                    .setTitle("LEMBIT,\nKING OF THE HILL")
                    .setLatitude(location.latitude)
                    .setLongitude(location.longitude)
                    .setContent("Lembit, the King of the Hill, is the king of all Estonian rocks. He’s nearing 100, but compared to his subjects, he’s still quite young. To feel young, he likes to chat with old rocks, because everyone knows that chatting with new rocks makes you feel old.\nLembit has immense respect for all rocks, and he knows each by name. His best friend, a boulder named Ragnar, is from Scandinavia. Lembit could easily speak the common tongues of rocks with Ragnar, but both prefer to converse in Granite, a dialect that could soon be extinct.\nWhenever Lembit gets bored, he sits on a sleeping rock and gently nudges it with his foot. Then they chat for hours. Mostly about how rocks have all the time in the world, but Lembit doesn’t. He’s almost 100, after all.\n \nNow, let’s see how the other Estonians are doing.\n"));
        }
        // Each ats_pets location becomes a Scene with ID_ROKIVANA, so its stencil lookup uses the
        // rokivana drawables.
        for (LatLng location : ats_pets) {
            scenes.add(new Scene(ID_ROKIVANA)
                    .setMarker("ATS#PETS")
                    .setTitle("ATS#PETS,\nTHE BAGPIPERS")
                    .setLatitude(location.latitude)
                    .setLongitude(location.longitude)
                    .setContent("For the first time in Europe, the rulers of mainstream Estonian bagpipe-electro, Ats#Pets, with their “In the Pipeline” tour to celebrate their country’s 100th anniversary!\n \nAt home, Ats#Pets are superstars. In addition to domesticating mammoths, their hypnotic rhythms have helped Estonians battle plague, hunger, Soviet rule, and being shy. They played a central role in helping Estonia gain independence twice (but not in losing it that one time) and in exporting bagpipe-electro to Scotland.\n \n \nAbout the #, it’s not just a common hashtag – it’s a special hashtag, going all the way back to the founding of the band. They’re actual jail bars, a symbol of rebellion, and opposing foreign rulers.\n \nThe legendary Ats#Pets – soon on your house or Facebook wall!\n \nNow, let’s see how the other Estonians are doing.\n"));
        }
        // Every miina_enn location, six in all, becomes a separate ID_ENNMIINA Scene with the same
        // story.
        for (LatLng location : miina_enn) {
            scenes.add(new Scene(ID_ENNMIINA)
                    .setMarker("MIINA & ENN")
                    .setTitle("MIINA & ENN:\nLOST IN CYBERSPACE")
                    .setLatitude(location.latitude)
                    .setLongitude(location.longitude)
                    .setContent("Miina was a baker, and so was her husband, Enn. To celebrate their country’s 100th anniversary, they decided to bring a gift to Brussels, the darkest rye bread ever!\n \nLike many people of their time, they had a teleporter out in the barn. Before climbing in, they brushed the flour off their clothes. Those were the entry requirements. Once inside, clutching their bread, they turned it on, and poof! They disappeared in a flash.\n \nUnfortunately there was a technical error in a relay server in London. Miina and Enn found themselves (well, most of themselves) trapped in cyberspace surrounded only by an endless sea of zeros and ones. \n \nAfter months of negotiating with their host, they finally rematerialised, but on this wall. While they do enjoy floating, they are eagerly awaiting their legs to be returned to them\n \nNow, let’s see how the other Estonians are doing.\n"));
        }
        // Locations from pauliine_leelo_hamar are tagged ID_MOBLAPLIXID, which selects the
        // mobla_plixid drawables in getStencilImages.
        for (LatLng location : pauliine_leelo_hamar) {
            scenes.add(new Scene(ID_MOBLAPLIXID)
                    .setMarker("PAULIINE, LEELO & HÄMAR")
                    .setTitle("PAULIINE, LEELO\n& HÄMAR: NEW LOOKS")
                    .setLatitude(location.latitude)
                    .setLongitude(location.longitude)
                    .setContent("It’s an ordinary Friday night in a small port village of E-stonia. Lifelong friends Pauliine, Leelo and Hämar plan to go out, like it’s always been for the last 100 years.\n \nBut where’s the coolest party and what to wear?\n“Let’s go clubbing,” Pauliine gets excited. She clicks her phone and instantly becomes an 80 years younger girl in glittery party dress. \n“Charmante,” Leelo approves. “How much is it?”\n“Oh, it’s just a trial, a beta version. Probably something wrong with it anyway,” Pauliine modestly replies.\n \n“Maybe a rave? Check out this look from the App Store!” Hämar laughs and clicks herself into a neon-haired rave chick. Finally, the girlfriends reach a consensus – to go to a local folk dance festival. The only place to go crazy with jewellery.\n \nNow, let’s see how the other Estonians are doing.\n"));
        }
        // maali holds one coordinate, so this loop adds exactly one ID_KEERUTAJA Scene.
        for (LatLng location : maali) {
            scenes.add(new Scene(ID_KEERUTAJA)
                    .setMarker("MAALI")
                    .setTitle("MAALI\nTHE SPINNER")
                    .setLatitude(location.latitude)
                    .setLongitude(location.longitude)
                    .setContent("Maali is Estonia’s most recognised master of spinning and whirling. She just never gets dizzy. Maali says this unusual superpower comes from being repeatedly struck by lightning while installing lightning rods in trees as a child, but the truth is she was conceived when her parents got busy on a merry-go-round. The lightning only had a minimal effect on her.\n \nAs a patriot of her country, Maali has largely dedicated her talents benefiting the people, culture and government of Estonia. She has personally tested out village swings, wind turbines, and even radar masts for the Border Guard.\n \nWhat’s more, if there’s ever a drought, she’s happy to spit three times over her shoulder to make it rain. For an extra fee, of course.\n \nNow, let’s see how the other Estonians are doing.\n"));
        }
        // liisu locations get ID_KETRAJA. That is the only id whose stencil set fills all four
        // layer slots.
        for (LatLng location : liisu) {
            scenes.add(new Scene(ID_KETRAJA)
                    .setMarker("LIISU")
                    .setTitle("LIISU\nTHE INVENTOR")
                    .setLatitude(location.latitude)
                    .setLongitude(location.longitude)
                    .setContent("Liisu has won the Estonian Seniors Inventing Championships 65 times in a row. She looks pretty fit for being a century old, doesn’t she? And do you know why? Because instead of yarn, her spinning wheel actually produces vitamin D. \n \nIt’s not that Liisu’s family is short of yarn anyway – they have a special printing machine in the barn to produce socks and sweaters in unlimited quantities. See, you just put a sheep in, and fresh socks and a shorn sheep come out. It’s as easy as that!\n \nSome of Liisu’s inventions aren’t too practical – there’s the flying rake, and the carrot-shredding app, for example. But as the cheerful inventor says herself, “If I don’t make these apps, someone else will!”\n \nNow, let’s see how the other Estonians are doing.\n"));
        }
        return scenes;
    }

    /**
     * Returns four drawable resource ids in the fixed order base, mid1, mid2, top, where 0 means
     * no layer in that slot. For example, ID_LEMBIT yields {lembit_base, lembit_mid_1, lembit_top,
     * 0}, while ID_KETRAJA yields four non-zero entries. An id that matches no case returns {0, 0,
     * 0, 0}. A null id throws NullPointerException, because that is how a Java switch on a String
     * handles null.
     */
    public static int[] getStencilImages(String scene_id) {
        // Each slot starts at 0, so any slot a case does not assign stays 0 in the returned array.
        int drawable_base = 0;
        int drawable_mid1 = 0;
        int drawable_mid2 = 0;
        int drawable_top = 0;

        // Scenes with a single mid layer put their top layer in the third slot
        switch (scene_id) {
            case ID_LEMBIT:
                drawable_base = R.drawable.scene_lembit_base;
                drawable_mid1 = R.drawable.scene_lembit_mid_1;
                drawable_mid2 = R.drawable.scene_lembit_top;
                break;
            case ID_ROKIVANA:
                drawable_base = R.drawable.scene_rokivana_base;
                drawable_mid1 = R.drawable.scene_rokivana_mid_1;
                drawable_mid2 = R.drawable.scene_rokivana_top;
                break;
            case ID_ENNMIINA:
                drawable_base = R.drawable.scene_enn_ja_miina_base;
                drawable_mid1 = R.drawable.scene_enn_ja_miina_mid_1;
                drawable_mid2 = R.drawable.scene_enn_ja_miina_top;
                break;
            case ID_MOBLAPLIXID:
                drawable_base = R.drawable.scene_mobla_plixid_base;
                drawable_mid1 = R.drawable.scene_mobla_plixid_mid_1;
                drawable_mid2 = R.drawable.scene_mobla_plixid_top;
                break;
            case ID_KEERUTAJA:
                drawable_base = R.drawable.scene_keerutaja_base;
                drawable_mid1 = R.drawable.scene_keerutaja_mid_1;
                drawable_mid2 = R.drawable.scene_keerutaja_top;
                break;
            // This is the only case with two mid layers, so it alone assigns drawable_top.
            case ID_KETRAJA:
                drawable_base = R.drawable.scene_ketraja_base;
                drawable_mid1 = R.drawable.scene_ketraja_mid_1;
                drawable_mid2 = R.drawable.scene_ketraja_mid_2;
                drawable_top = R.drawable.scene_ketraja_top;
                break;
        }
        // The array always has length 4 whatever the id, so callers must skip 0 entries rather
        // than rely on the length.
        return new int[] {drawable_base, drawable_mid1, drawable_mid2, drawable_top};
    }
}
