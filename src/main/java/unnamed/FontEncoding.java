/*
 * Maps between character codes, glyph names and text for font encodings. Each instance holds a
 * code-to-name map and its reverse, filled together through addCode. A static table shared by
 * every instance pairs glyph names with the text they stand for, and a reverse table is derived
 * from it once, when the class loads. textForCode takes a code through nameForCode to a name,
 * falling back to "space" when the code is unmapped, and hands that name to GlyphText.toText. The
 * instance maps are public fields, so code outside the class can read and change them directly.
 */
package unnamed;

import java.io.IOException;

/**
 * Abstract superclass that provides the mappings between character codes and glyph names.
 * Provides functions to map from character codes to glyph names and from glyph names to
 * text.
 */
public abstract class FontEncoding {
    /**
     * One logger shared by all instances; nameForCode writes a warning here for unmapped codes,
     * and textForCode writes a debug line for every lookup.
     */
    private static Log log = Log.getLogger(FontEncoding.class);

    /**  
     * Map between character codes (Integer) and names (Name)  
     */
    public ObjectMap codeToName = new HashObjectMap();

    /**  
     * Reverse Map between names (Name) and character codes (Integer)  
     */
    public ObjectMap nameToCode = new HashObjectMap();

    /**
     * Shared by every encoding and filled once in the static block below. It is package-private,
     * so GlyphText in the same package can read it. Changes made at run time affect all encodings
     * at once.
     */
    final static ObjectMap glyphToText = new HashObjectMap();

    /**
     * Built from glyphToText at the end of the static block, so it only holds the pairs that were
     * put before that loop runs.
     */
    private final static ObjectMap textToGlyph = new HashObjectMap();


    //this contains the character mappings for fonts to do lookup and
    //reverse lookup.
    static {
        //there has to be a better way to handle this
        glyphToText.put( Name.create(".notdef"), "" );
        // Plain letter names map to the same letter, while accented names map to a single
        // precomposed character written as a Unicode escape. Entries are listed alphabetically
        // with capitals first, but the order has no effect on lookups.
        glyphToText.put( Name.create("A"), "A" );
        glyphToText.put( Name.create("AE"), "\u00C6" );
        glyphToText.put( Name.create("Aacute"), "\u00C1" );
        glyphToText.put( Name.create("Acircumflex"), "\u00C2" );
        glyphToText.put( Name.create("Adieresis"), "\u00C4" );
        glyphToText.put( Name.create("Agrave"), "\u00C0" );
        // Alpha, Beta, Chi, Lambda and Sigma all give "?", the same text as the name question, so
        // a reverse lookup of "?" can return only one of these names.
        glyphToText.put( Name.create("Alpha"), "?" );
        glyphToText.put( Name.create("Aring"), "\u00C5" );
        glyphToText.put( Name.create("Atilde"), "\u00C3" );
        glyphToText.put( Name.create("B"), "B" );
        glyphToText.put( Name.create("Beta"), "?" );
        glyphToText.put( Name.create("C"), "C" );
        glyphToText.put( Name.create("Ccedilla"), "\u00C7" );
        glyphToText.put( Name.create("Chi"), "?" );
        glyphToText.put( Name.create("D"), "D" );
        // Delta gives five letters, and fi and fl give two, so the text for one code is not always
        // a single character.
        glyphToText.put( Name.create("Delta"), "delta" );
        glyphToText.put( Name.create("E"), "E" );
        glyphToText.put( Name.create("Eacute"), "\u00C9" );
        glyphToText.put( Name.create("Ecircumflex"), "\u00CA" );
        glyphToText.put( Name.create("Edieresis"), "\u00CB" );
        glyphToText.put( Name.create("Egrave"), "\u00C8" );
        // Epsilon, Eta, Gamma, Iota and Kappa map to a Latin capital, so in the reverse table they
        // compete with the plain letter names for the same text.
        glyphToText.put( Name.create("Epsilon"), "E" );
        glyphToText.put( Name.create("Eta"), "H" );
        glyphToText.put( Name.create("Euro"), "\u20AC" );
        glyphToText.put( Name.create("Eth"), "\u00D0" );
        glyphToText.put( Name.create("Euro"), "\u20AC" );
        glyphToText.put( Name.create("F"), "F" );
        glyphToText.put( Name.create("G"), "G" );
        glyphToText.put( Name.create("Gamma"), "G" );
        glyphToText.put( Name.create("H"), "H" );
        glyphToText.put( Name.create("I"), "I" );
        glyphToText.put( Name.create("Iacute"), "\u00CD" );
        glyphToText.put( Name.create("Icircumflex"), "\u00CE" );
        glyphToText.put( Name.create("Idieresis"), "\u00CF" );
        // Ifraktur, Lslash and lslash map to the bare base letter, sharing their text with I, L
        // and l.
        glyphToText.put( Name.create("Ifraktur"), "I" );
        glyphToText.put( Name.create("Igrave"), "\u00CC" );
        glyphToText.put( Name.create("Iota"), "I" );
        glyphToText.put( Name.create("J"), "J" );
        glyphToText.put( Name.create("K"), "K" );
        glyphToText.put( Name.create("Kappa"), "K" );
        glyphToText.put( Name.create("L"), "L" );
        glyphToText.put( Name.create("Lambda"), "?" );
        glyphToText.put( Name.create("Lslash"), "L" );
        glyphToText.put( Name.create("M"), "M" );
        glyphToText.put( Name.create("N"), "N" );
        glyphToText.put( Name.create("Ntilde"), "\u00D1" );
        glyphToText.put( Name.create("O"), "O" );
        // OE and oe each map to one ligature character, unlike fi and fl, which expand to two
        // letters.
        glyphToText.put( Name.create("OE"), "\u0152" );
        glyphToText.put( Name.create("Oacute"), "\u00D3" );
        glyphToText.put( Name.create("Ocircumflex"), "\u00D4" );
        glyphToText.put( Name.create("Odieresis"), "\u00D6" );
        glyphToText.put( Name.create("Ograve"), "\u00D2" );
        glyphToText.put( Name.create("Oslash"), "\u00D8" );
        glyphToText.put( Name.create("Otilde"), "\u00D5" );
        glyphToText.put( Name.create("P"), "P" );
        glyphToText.put( Name.create("Q"), "Q" );
        glyphToText.put( Name.create("R"), "R" );
        glyphToText.put( Name.create("S"), "S" );
        glyphToText.put( Name.create("Scaron"), "\u0160" );
        glyphToText.put( Name.create("Sigma"), "?" );
        glyphToText.put( Name.create("T"), "T" );
        glyphToText.put( Name.create("Thorn"), "\u00DE" );
        glyphToText.put( Name.create("U"), "U" );
        glyphToText.put( Name.create("Uacute"), "\u00DA" );
        glyphToText.put( Name.create("Ucircumflex"), "\u00DB" );
        glyphToText.put( Name.create("Udieresis"), "\u00DC" );
        glyphToText.put( Name.create("Ugrave"), "\u00D9" );
        glyphToText.put( Name.create("V"), "V" );
        glyphToText.put( Name.create("W"), "W" );
        glyphToText.put( Name.create("X"), "X" );
        glyphToText.put( Name.create("Y"), "Y" );
        glyphToText.put( Name.create("Yacute"), "\u00DD" );
        glyphToText.put( Name.create("Ydieresis"), "\u0178" );
        glyphToText.put( Name.create("Z"), "Z" );
        glyphToText.put( Name.create("Zcaron"), "\u017D" );
        // Lowercase names follow the same rules as the capitals: each single letter maps to itself
        // and accented names map to one precomposed character.
        glyphToText.put( Name.create("a"), "a" );
        glyphToText.put( Name.create("aacute"), "\u00E1" );
        glyphToText.put( Name.create("acircumflex"), "\u00E2" );
        glyphToText.put( Name.create("acute"), "\u00B4" );
        glyphToText.put( Name.create("adieresis"), "\u00E4" );
        glyphToText.put( Name.create("ae"), "\u00E6" );
        glyphToText.put( Name.create("agrave"), "\u00E0" );
        glyphToText.put( Name.create("ampersand"), "&" );
        glyphToText.put( Name.create("aring"), "\u00E5" );
        // arrowhorizex, hyphen and minus all give "-", so reverse lookups of a dash land on only
        // one of these three names.
        glyphToText.put( Name.create("arrowhorizex"), "-" );
        glyphToText.put( Name.create("asciicircum"), "^" );
        glyphToText.put( Name.create("asciitilde"), "~" );
        glyphToText.put( Name.create("asterisk"), "*" );
        glyphToText.put( Name.create("at"), "@" );
        glyphToText.put( Name.create("atilde"), "\u00E3" );
        glyphToText.put( Name.create("b"), "b" );
        // The Java literal "\\" is a single backslash character, just as "\"" under quotedbl is a
        // single double quote.
        glyphToText.put( Name.create("backslash"), "\\" );
        glyphToText.put( Name.create("bar"), "|" );
        glyphToText.put( Name.create("braceleft"), "{" );
        glyphToText.put( Name.create("braceright"), "}" );
        glyphToText.put( Name.create("bracketleft"), "[" );
        glyphToText.put( Name.create("bracketright"), "]" );
        glyphToText.put( Name.create("breve"), "\u02D8" );
        glyphToText.put( Name.create("brokenbar"), "\u00A6" );
        glyphToText.put( Name.create("bullet"), "\u2022" );
        glyphToText.put( Name.create("c"), "c" );
        glyphToText.put( Name.create("caron"), "\u02C7" );
        glyphToText.put( Name.create("ccedilla"), "\u00E7" );
        glyphToText.put( Name.create("cedilla"), "\u00B8" );
        glyphToText.put( Name.create("cent"), "\u00A2" );
        glyphToText.put( Name.create("circumflex"), "\u02C6" );
        glyphToText.put( Name.create("colon"), ":" );
        glyphToText.put( Name.create("comma"), "," );
        glyphToText.put( Name.create("copyright"), "\u00A9" );
        glyphToText.put( Name.create("currency"), "\u00A4" );
        glyphToText.put( Name.create("d"), "d" );
        glyphToText.put( Name.create("dagger"), "\u2020" );
        glyphToText.put( Name.create("daggerdbl"), "\u2021" );
        glyphToText.put( Name.create("degree"), "\u00B0" );
        glyphToText.put( Name.create("dieresis"), "\u00A8" );
        glyphToText.put( Name.create("divide"), "\u00F7" );
        glyphToText.put( Name.create("dollar"), "$" );
        glyphToText.put( Name.create("dotaccent"), "\u02D9" );
        glyphToText.put( Name.create("dotlessi"), "\u0131" );
        glyphToText.put( Name.create("e"), "e" );
        glyphToText.put( Name.create("eacute"), "\u00E9" );
        glyphToText.put( Name.create("ecircumflex"), "\u00EA" );
        glyphToText.put( Name.create("edieresis"), "\u00EB" );
        glyphToText.put( Name.create("egrave"), "\u00E8" );
        glyphToText.put( Name.create("eight"), "8" );
        glyphToText.put( Name.create("ellipsis"), "\u2026" );
        glyphToText.put( Name.create("emdash"), "\u2014" );
        glyphToText.put( Name.create("endash"), "\u2013" );
        glyphToText.put( Name.create("equal"), "=" );
        glyphToText.put( Name.create("eth"), "\u00F0" );
        glyphToText.put( Name.create("exclam"), "!" );
        glyphToText.put( Name.create("exclamdown"), "\u00A1" );
        glyphToText.put( Name.create("f"), "f" );
        // A ligature name expands to its two component letters, so text built from codes can be
        // longer than the number of codes.
        glyphToText.put( Name.create("fi"), "fi" );
        glyphToText.put( Name.create("five"), "5" );
        glyphToText.put( Name.create("fl"), "fl" );
        glyphToText.put( Name.create("florin"), "\u0192" );
        glyphToText.put( Name.create("four"), "4" );
        // fraction shares "/" with slash, another case where the reverse table keeps only one name
        // per text.
        glyphToText.put( Name.create("fraction"), "/" );
        glyphToText.put( Name.create("g"), "g" );
        glyphToText.put( Name.create("germandbls"), "\u00DF" );
        glyphToText.put( Name.create("grave"), "`" );
        glyphToText.put( Name.create("greater"), ">" );
        glyphToText.put( Name.create("guillemotleft"), "\u00AB" );
        glyphToText.put( Name.create("guillemotright"), "\u00BB" );
        glyphToText.put( Name.create("guilsinglleft"), "\u2039" );
        glyphToText.put( Name.create("guilsinglright"), "\u203A" );
        glyphToText.put( Name.create("h"), "h" );
        glyphToText.put( Name.create("hungarumlaut"), "\u02DD" );
        glyphToText.put( Name.create("hyphen"), "-" );
        glyphToText.put( Name.create("i"), "i" );
        glyphToText.put( Name.create("iacute"), "\u00ED" );
        glyphToText.put( Name.create("icircumflex"), "\u00EE" );
        glyphToText.put( Name.create("idieresis"), "\u00EF" );
        glyphToText.put( Name.create("igrave"), "\u00EC" );
        glyphToText.put( Name.create("j"), "j" );
        glyphToText.put( Name.create("k"), "k" );
        glyphToText.put( Name.create("l"), "l" );
        glyphToText.put( Name.create("less"), "<" );
        glyphToText.put( Name.create("lessequal"), "<=<" );
        glyphToText.put( Name.create("logicalnot"), "\u00AC" );
        glyphToText.put( Name.create("lslash"), "l" );
        glyphToText.put( Name.create("m"), "m" );
        glyphToText.put( Name.create("macron"), "\u00AF" );
        glyphToText.put( Name.create("minus"), "-" );
        glyphToText.put( Name.create("mu"), "\u00B5" );
        glyphToText.put( Name.create("multiply"), "\u00D7" );
        glyphToText.put( Name.create("n"), "n" );
        glyphToText.put( Name.create("nine"), "9" );
        glyphToText.put( Name.create("ntilde"), "\u00F1" );
        glyphToText.put( Name.create("numbersign"), "#" );
        glyphToText.put( Name.create("o"), "o" );
        glyphToText.put( Name.create("oacute"), "\u00F3" );
        glyphToText.put( Name.create("ocircumflex"), "\u00F4" );
        glyphToText.put( Name.create("odieresis"), "\u00F6" );
        glyphToText.put( Name.create("oe"), "\u0153" );
        // ogonek = right trailing hook
        glyphToText.put( Name.create("ogonek"), "\u02DB" );
        glyphToText.put( Name.create("ograve"), "\u00F2" );
        // Digit names such as one, two and zero map to the ASCII numerals, while the superior and
        // fraction names map to escaped characters.
        glyphToText.put( Name.create("one"), "1" );
        glyphToText.put( Name.create("onehalf"), "\u00BD" );
        glyphToText.put( Name.create("onequarter"), "\u00BC" );
        glyphToText.put( Name.create("onesuperior"), "\u00B9" );
        glyphToText.put( Name.create("ordfeminine"), "\u00AA" );
        glyphToText.put( Name.create("ordmasculine"), "\u00BA" );
        glyphToText.put( Name.create("oslash"), "\u00F8" );
        glyphToText.put( Name.create("otilde"), "\u00F5" );
        glyphToText.put( Name.create("p"), "p" );
        glyphToText.put( Name.create("paragraph"), "\u00B6" );
        glyphToText.put( Name.create("parenleft"), "(" );
        glyphToText.put( Name.create("parenright"), ")" );
        glyphToText.put( Name.create("percent"), "%" );
        glyphToText.put( Name.create("period"), "." );
        glyphToText.put( Name.create("periodcentered"), "\u00B7" );
        glyphToText.put( Name.create("perthousand"), "\u2030" );
        glyphToText.put( Name.create("plus"), "+" );
        glyphToText.put( Name.create("plusminus"), "\u00B1" );
        glyphToText.put( Name.create("q"), "q" );
        glyphToText.put( Name.create("question"), "?" );
        glyphToText.put( Name.create("questiondown"), "\u00BF" );
        glyphToText.put( Name.create("quotedbl"), "\"" );
        glyphToText.put( Name.create("quotedblbase"), "\u201E" );
        glyphToText.put( Name.create("quotedblleft"), "\u201C" );
        glyphToText.put( Name.create("quotedblright"), "\u201D" );
        glyphToText.put( Name.create("quoteleft"), "\u2018" );
        glyphToText.put( Name.create("quoteright"), "\u2019" );
        glyphToText.put( Name.create("quotesinglbase"), "\u201A" );
        glyphToText.put( Name.create("quotesingle"), "'" );
        glyphToText.put( Name.create("r"), "r" );
        // registered, registersans and registerserif share one text, as do the three trademark
        // names below, so two of each trio are lost in the reverse table.
        glyphToText.put( Name.create("registered"), "\u00AE" );
        glyphToText.put( Name.create("registersans"), "\u00AE" );
        glyphToText.put( Name.create("registerserif"), "\u00AE" );
        glyphToText.put( Name.create("ring"), "\u02DA" );
        glyphToText.put( Name.create("s"), "s" );
        glyphToText.put( Name.create("scaron"), "\u0161" );
        glyphToText.put( Name.create("section"), "\u00A7" );
        glyphToText.put( Name.create("semicolon"), ";" );
        glyphToText.put( Name.create("seven"), "7" );
        glyphToText.put( Name.create("six"), "6" );
        glyphToText.put( Name.create("slash"), "/" );
        // nameForCode falls back to the name space, so an unmapped code gets this entry's text
        // whenever GlyphText.toText finds that name here.
        glyphToText.put( Name.create("space"), " " );
        glyphToText.put( Name.create("sterling"), "\u00A3" );
        glyphToText.put( Name.create("t"), "t" );
        glyphToText.put( Name.create("thorn"), "\u00FE" );
        glyphToText.put( Name.create("three"), "3" );
        glyphToText.put( Name.create("threequarters"), "\u00BE" );
        glyphToText.put( Name.create("threesuperior"), "\u00B3" );
        glyphToText.put( Name.create("tilde"), "\u02DC" );
        glyphToText.put( Name.create("trademark"), "\u2122" );
        glyphToText.put( Name.create("trademarksans"), "\u2122" );
        glyphToText.put( Name.create("trademarkserif"), "\u2122" );
        glyphToText.put( Name.create("two"), "2" );
        glyphToText.put( Name.create("twosuperior"), "\u00B2" );
        glyphToText.put( Name.create("u"), "u" );
        glyphToText.put( Name.create("uacute"), "\u00FA" );
        glyphToText.put( Name.create("ucircumflex"), "\u00FB" );
        glyphToText.put( Name.create("udieresis"), "\u00FC" );
        glyphToText.put( Name.create("ugrave"), "\u00F9" );
        glyphToText.put( Name.create("underscore"), "_" );
        glyphToText.put( Name.create("v"), "v" );
        glyphToText.put( Name.create("w"), "w" );
        glyphToText.put( Name.create("x"), "x" );
        glyphToText.put( Name.create("y"), "y" );
        glyphToText.put( Name.create("yacute"), "\u00FD" );
        glyphToText.put( Name.create("ydieresis"), "\u00FF" );
        glyphToText.put( Name.create("yen"), "\u00A5" );
        glyphToText.put( Name.create("z"), "z" );
        glyphToText.put( Name.create("zcaron"), "\u017E" );
        glyphToText.put( Name.create("zero"), "0" );


        // Each item that entries() yields is used as a key and looked up again for its value. When
        // several names share a text, later puts to textToGlyph replace earlier ones, so only the
        // name visited last by this iteration survives, and which one that is depends on the map's
        // iteration order. The loop must stay after every put above, or the later names are
        // missing from the reverse table.
        PdfIterator iter = glyphToText.entries().iterator();
        while( iter.hasNext() ) {
            Object key = iter.next();
            Object value = glyphToText.get(key);
            textToGlyph.put( value, key );
        }
    }

    /**
     * Keeps codeToName and nameToCode in step with the same boxed code. If one name is added under
     * two codes, nameToCode keeps only the later code while codeToName holds both. If a code is
     * added again with a new name, the old name still points to it in nameToCode.
     */
    public void addCode( int code, Name name ) {
        Integer codeObject = new Integer( code );
        codeToName.put( codeObject, name );
        nameToCode.put( name, codeObject );
    }

    /**
     * Returns the glyph name for a character code, or the name "space" when none is mapped.
     */
    public Name nameForCode(int code) throws IOException
    {
        // The key is a fresh Integer, the same boxed form that addCode stores. An unmapped code is
        // logged and replaced by the name space, so callers never receive null.
        Name name = (Name)codeToName.get(new Integer(code));
        if ( name == null ) {
            log.warn( "COSName is null for code " + code + ", return space." );
            name = Name.create("space");
        }
        return name;
    }

    /**
     * Find the text of the character that corresponds to a particular character code.
     *
     * @param code a character code corresponding to a character in the font
     *
     * @return the text for the glyph name mapped to the code
     */
    public String textForCode(int code) throws IOException {
        // GlyphText.toText looks the name up in glyphToText first. The log line calls
        // nameForCode a second time, so an unmapped code logs its warning twice.
        Name name = nameForCode(code);
        log.debug( "Encoding code " + code + " and name: " + nameForCode(code));

        return GlyphText.toText( name );
    }
}
