/*
 * Holds one entry of a result list: label, subtitle and icons, verse and word counts, its codes,
 * and a range that toString prints. The public constructors all delegate to a private one that
 * sets the common fields and derives badge from verseCount. The copy constructor then keeps the
 * source's badge. hasSpecialCode checks the item's single code against static WordTree code
 * groups, filling them on first use, and against numeric limits.
 */
package unnamed;

import javax.swing.Icon;

import app2.ObjectStack;

public final class ResultItem2
{
    int verseCount = 0;
    int wordCount = 0;
    Icon icon;
    Icon selectedIcon;
    int number = 0;
    String label;
    String subtitle;
    String command;
    String badge;
    /**
     * start, end and openEnded affect only toString. openEnded true, the default, prints the
     * numbers plain, and false adds a plus sign.
     */
    int start;
    int end;
    boolean openEnded = true;
    ObjectStack codes;
    ObjectStack extraCodes;
    int position;

    public ResultItem2(){}

    /**
     * Copies icons, strings, counts, number, position and badge. codes and extraCodes are the same
     * ObjectStack instances as in r. start, end and openEnded keep their defaults of 0, 0 and
     * true. The badge set by the delegated constructor is replaced by r's badge, and only a null
     * one is derived again.
     */
    public ResultItem2(ResultItem2 r)
    {
        this(r.icon, r.selectedIcon,
             r.label, r.subtitle, r.command, r.codes,
             r.extraCodes,
             r.verseCount, r.wordCount, r.number);
        position = r.position;
        badge = r.badge;
        if(badge == null)
        {
            updateBadge();
        }
    }

    /**
     * Builds an item with an empty label and no icons; its badge comes from verseCount, so 12
     * gives "1".
     */
    public ResultItem2(String subtitle, String command,
                      ObjectStack codes,
                      ObjectStack extraCodes,
                      int verseCount,
                      int wordCount, int number)
    {
        this(null, null,
             "", subtitle, command,
             null, null,
             verseCount, wordCount, number);
        this.codes = codes;
        this.extraCodes = extraCodes;
    }

    /**
     * Builds a label-only item with zero counts, so its badge is null.
     */
    public ResultItem2(Icon icon, Icon selectedIcon,
                      String label)
    {
        this(icon, selectedIcon,
             label, null, null,
             null, null, 0, 0, 0);
    }

    private ResultItem2(Icon icon, Icon selectedIcon,
                      String label, String subtitle, String command,
                      ObjectStack codes, ObjectStack extraCodes,
                      int verseCount, int wordCount, int number)
    {
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.label = label;
        this.subtitle = subtitle;
        this.command = command;
        this.codes = codes;
        this.extraCodes = extraCodes;
        this.verseCount = verseCount;
        this.wordCount = wordCount;
        this.number = number;

        updateBadge();
    }

    /**
     * Prints the label and the range, with "+" after each number when openEnded is false. For
     * example, start 3, end 5 and openEnded false give label + "    (3+ / 5+)". Start 4, end 4 and
     * openEnded true give label + "    (4)".
     */
    @Override
    public final String toString()
    {
        String sub = "    (" + start
                     + (openEnded ? "" : "+")
                     + ")";
        if(start != end)
        {
            sub = "    (" + start
                  + (openEnded ? "" : "+")
                  + " / " + end
                  + (openEnded ? "" : "+")
                  + ")";
        }

        return(label + sub);
    }

    /**
     * verseCount 0 gives null, below 40 gives "1", and 40 or more gives "2"; so 39 gives "1" and
     * 40 gives "2". A negative count also gives "1".
     */
    private void updateBadge()
    {
        if(verseCount == 0)
        {
            badge = null;
        }
        else if(verseCount < 40)
        {
            badge = "1";
        }
        else
        {
            badge = "2";
        }
    }

    /**
     * Returns false unless codes holds exactly one entry. That entry is special when it is in any
     * group or fails a number check. Every check runs even after a match, and special is only ever
     * set to true.
     */
    public final boolean hasSpecialCode()
    {
        String code;
        int x;
        boolean special = false;

        if(codes == null) return(false);
        if(codes.size() != 1) return(false);
        code = (String) codes.get(0);

        // The groups are built together the first time any item is checked. strongsGroup1 being
        // null is the only test for their absence, so every group must be assigned in this block.
        if(WordTree.strongsGroup1 == null)
        {
            WordTree.strongsGroup1 = new ObjectStack(new String[]
            {"G1096", "G1510", "G1488", "G1498",
             "G1511", "G1526", "G1527", "G1751", "G2258",
             "G2070", "G2071", "G2075", "G2076",
             "G2077", "G2258", "G2277", "G2468",
             "G3603", "G5600", "G5607",
            });
            WordTree.strongsGroup2 = new ObjectStack(new String[]
            {"G3588", "G3569", "G3592", "G5602",
             "G3634", "G3739", "G1352", "G1355",
             "G2505", "G2509", "G2526", "G2530",
             "G3603", "G3606", "G3698", "G3699",
             "G3704", "G3740", "G3745", "G3746",
             "G3748", "G3754", "G1360", "G3755",
             "G3753", "G3752", "G5119", "G3757",
             "G5118", "G5613", "G2531", "G5615",
             "G5616", "G5618", "G5619", "G5620",
             "G3778", "G3779", "G5023", "G5025",
             "G5026", "G5082", "G5108", "G5124",
             "G5123", "G5125", "G5126", "G5127",
             "G5128", "G5129", "G5130", "G5024",
             "G5120",
            });

            WordTree.strongsGroup3 = new ObjectStack(new String[]
            {
                "G3756",
                "G3361", "G1490", "G1509",
                "G3362", "G3363", "G3364", "G3365",
                "G3366", "G3367", "G3371", "G3378",
                "G3379", "G3380", "G3381", "G3383",
                "G3385", "G3387", "G3761", "G3762",
                "G3764", "G3765", "G3766", "G3768",
                "G3777", "G3780", "G1161", "G1211",
                "G1490", "G3366", "G3369", "G3592",
                "G5602", "G3761",
            });

            WordTree.strongsGroup4 = new ObjectStack(new String[]
            {"G5228"});

            WordTree.strongsGroup5 = new ObjectStack(new String[]
            {
                "G3427", "G3450", "G5100", "G1170", "G4675", "G4771",
                "G4571", "G4671", "G4674", "G5210", "G5209", "G5212",
                "G5213", "G5216", "G846", "G844", "G1438", "G848",
                "G1473", "G1699", "G2248", "G2249", "G2254", "G2257",
                "G2504",
            });

            WordTree.strongsGroup6 = new ObjectStack(new String[]
            {
                "G3844", "G5259", "G1223", "G1909", "G4012",
                "G4314", "G5228", "G5259", "G2596", "G3326",
                "G575", "G1537", "G1519", "G1722",
            });

            WordTree.strongsGroup7 = new ObjectStack(new String[]
            {
                "G1487", "G1437", "G2579", "G3362", "G1489",
                "G1490", "G1499", "G1508", "G1509", "G1512",
                "G1513", "G1535", "G1536", "G1893",
                "G1894", "G1897", "G5177",
            });

            WordTree.strongsGroup8 = new ObjectStack(new String[]
            {
                "G2532", "G1499", "G2504", "G2534", "G2539",
                "G2543", "G2544", "G2546", "G2547", "G2548",
                "G2579",
            });

            // Hebrew codes
            WordTree.hebrewGroup = new ObjectStack(new String[]
            {
                "HH413",
                "H310",
                "H5921",
                "H5922",
                "H3926",
                "H5704",
                "H182",
                "H1157",
                "H1558",
                "H4616",
                "H5668",
                "H5705",
                "H6118",
                "H6440",
                "H8432",
                "H413",
                "H3588", 
                "H4481", 
                "H5973", 
                "H5974", 
                "H7945", 
                "H834",
                "H5980",
                "H3201",
            });
        }

        if(WordTree.strongsGroup1.contains(code))
        {
            special = true;
        }

        if(WordTree.strongsGroup2.contains(code))
        {
            special = true;
        }

        if(WordTree.strongsGroup3.contains(code))
        {
            special = true;
        }

        if(WordTree.strongsGroup4.contains(code))
        {
            special = true;
        }

        if(WordTree.strongsGroup5.contains(code))
        {
            special = true;
        }

        if(WordTree.strongsGroup6.contains(code))
        {
            special = true;
        }

        if(WordTree.strongsGroup7.contains(code))
        {
            special = true;
        }

        if(WordTree.strongsGroup8.contains(code))
        {
            special = true;
        }

        if(WordTree.hebrewGroup.contains(code))
        {
            special = true;
        }

        // Numbers of zero or beyond the known range count as special
        if(code.startsWith("G"))
        {
            x = BibleApp.parseStrongsNumber(code);
            // For example, a G code whose parsed number is 5625 exceeds 5624 and is special. An H
            // code parsing to 8674 is not special, because that limit itself is allowed.
            if(x > 5624 || x == 0)
            {
                special = true;
            }
        }

       if(code.startsWith("H"))
        {
            x = BibleApp.parseStrongsNumber(code);
            if(x > 8674 || x == 0)
            {
                special = true;
            }
        }

        return(special);
    }

}
