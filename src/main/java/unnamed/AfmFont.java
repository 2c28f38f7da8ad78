/*
 * Holds the metrics of one font, its header values and a table of per-glyph widths and boxes, and
 * builds one fixed roman font from literal data. The constructor gives every collection field its
 * own empty container. createTimesRoman then writes the header fields directly and feeds 260 glyph
 * lines through addCharMetric, which puts each parsed CharacterMetric both in an ordered list and
 * in a name index. getCharacterMetrics hands out that list. On this path the kerning, track,
 * composite and pair containers are created but nothing fills them.
 */
package unnamed;

/**
 * Every field is private and is written only by the constructor, by createTimesRoman and, for the
 * two glyph containers, by addCharMetric. So outside code can add glyphs but cannot set header
 * values such as capHeight or fontName.
 */
public class AfmFont
{
	/**
	 * Zero after the public constructor; only createTimesRoman gives it a value, 2.0.
	 */
	private float scale;
	private int flags = 0;

	/**
	 * This name string and the ones up to encodingName are stored exactly as assigned, with no
	 * parsing or checking. They stay null after the public constructor until the factory sets
	 * them.
	 */
	private String fontName;

	private String fullName;

	private String familyName;

	private String weight;

	/**
	 * Null after the public constructor. createTimesRoman creates the box first and then sets its
	 * four sides one at a time.
	 */
	private FontBox fontBBox;

	private String fontVersion;

	private String notice;

	private String encodingName;

	/**
	 * False for the built-in font, which fits its data: advance widths run from 167 for fraction
	 * up to 1000 for ellipsis, perthousand and emdash.
	 */
	private boolean isFixedPitch;

	/**
	 * Vertical metrics in the same units as the glyph boxes. The factory picks values that match
	 * the tops and bottoms of particular glyphs, as shown where they are assigned.
	 */
	private float capHeight;

	private float xHeight;

	private float ascender;

	private float descender;

	private Content metrics;

	private float underlinePosition;

	private float underlineThickness;

	private float italicAngle;

	/**
	 * Receives every metric in the order addCharMetric is called. For the built-in font that is
	 * 149 entries with real codes followed by 111 entries with code -1.
	 */
	private Content characterMetrics;

	/**
	 * Index over the same metric objects held in characterMetrics, keyed by glyph name.
	 * addCharMetric keeps the two in step.
	 */
	private MetricsIndex metricsByName;

	/**
	 * Created empty by the constructor. No code here adds to it or to the four containers below,
	 * so for the built-in font they stay empty.
	 */
	private Content kernPairs;

	private Content trackKerns;

	private Content compositeChars;

	private Content compositeParts;

	private Content charPairs;

	/**
	 * Each collection field gets a new container, so two instances never share a list or index.
	 * String fields stay null, numeric fields zero and isFixedPitch false until the factory
	 * assigns them, so a font made only with this constructor has no header data.
	 */
	public AfmFont()
	{
		metrics = new ContentList();
		characterMetrics = new ContentList();
		// Declared as a MetricsIndex but built as a MetricsTable. The only write to it here is the
		// put in addCharMetric.
		metricsByName = new MetricsTable();
		kernPairs = new ContentList();
		trackKerns = new ContentList();
		compositeChars = new ContentList();
		compositeParts = new ContentList();
		charPairs = new ContentList();
	}

	/**
	 * Builds a new instance on every call, so changes a caller makes through getCharacterMetrics
	 * do not reach the result of another call; the cost is that all 260 glyph strings are parsed
	 * again each time. The header values are written straight into the private fields, which works
	 * because the method is inside the class.
	 */
	public static final AfmFont createTimesRoman()
	{
		AfmFont timesNewRoman = new AfmFont();

		// A constant expression: 1000f / 500f evaluates to 2.0f. No code here reads scale after it
		// is set.
		timesNewRoman.scale = 1000f / 500f;

		timesNewRoman.fontName = "Times-Roman";
		timesNewRoman.fullName = "Times Roman";
		timesNewRoman.familyName = "Times";
		timesNewRoman.weight = "Roman";
		// The box has to exist before the four setters run. The constructor leaves this field
		// null, so calling setLeft without this line would throw a NullPointerException.
		timesNewRoman.fontBBox = new FontBox();
		// The four sides are the extremes of the glyph boxes added below: left -168 from fraction,
		// bottom -218 from g, j, y and others, right 1000 from emdash, and top 898 from Aring. No
		// glyph in the table lies outside this box.
		timesNewRoman.fontBBox.setLeft(-168f);
		timesNewRoman.fontBBox.setBottom(-218f);
		timesNewRoman.fontBBox.setRight(1000f);
		timesNewRoman.fontBBox.setTop(898f);
		timesNewRoman.fontVersion = "001.007";
		// Two string literals joined with + into a single constant at compile time and stored as
		// one notice.
		timesNewRoman.notice = "Copyright (c) 1985, 1987, 1989, 1990 Adobe Systems Incorporated.  All Rights Reserved."
							 + "Times is a trademark of Linotype AG and/or its subsidiaries.";
		// Only the name is stored. The code that places each glyph in the encoding comes from the
		// C field of its own line below, not from this string.
		timesNewRoman.encodingName = "AdobeStandardEncoding";
		timesNewRoman.isFixedPitch = false;
		// capHeight 662 equals the top of the flat capitals such as H, E and T in their boxes
		// below. xHeight 450 equals the top of x, u and v.
		timesNewRoman.capHeight = 662f;
		timesNewRoman.xHeight = 450f;
		// ascender 683 matches the top of b, d, h and l. descender -217 matches the bottom of p
		// and q, one unit above the -218 reached by g, j and y and used for the bottom of the font
		// box.
		timesNewRoman.ascender = 683f;
		timesNewRoman.descender = -217f;
		// Stored as given; no code here combines the underline position and thickness or derives
		// anything from them.
		timesNewRoman.underlinePosition = -100f;
		timesNewRoman.underlineThickness = 50f;
		timesNewRoman.italicAngle = 0f;
		// Each string follows the AFM character-metrics form: C is the character code, WX the
		// advance width, N the glyph name and B the box as left, bottom, right, top, with a
		// semicolon after each field. CharacterMetric does the parsing. Space has width 250 and an
		// all-zero box because it draws nothing. Encoded glyphs are added in ascending code order
		// from 32 to 251, with gaps.
		timesNewRoman.addCharMetric(new CharacterMetric( "C 32 ; WX 250 ; N space ; B 0 0 0 0 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 33 ; WX 333 ; N exclam ; B 130 -9 238 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 34 ; WX 408 ; N quotedbl ; B 77 431 331 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 35 ; WX 500 ; N numbersign ; B 5 0 496 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 36 ; WX 500 ; N dollar ; B 44 -87 457 727 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 37 ; WX 833 ; N percent ; B 61 -13 772 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 38 ; WX 778 ; N ampersand ; B 42 -13 750 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 39 ; WX 333 ; N quoteright ; B 79 433 218 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 40 ; WX 333 ; N parenleft ; B 48 -177 304 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 41 ; WX 333 ; N parenright ; B 29 -177 285 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 42 ; WX 500 ; N asterisk ; B 69 265 432 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 43 ; WX 564 ; N plus ; B 30 0 534 506 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 44 ; WX 250 ; N comma ; B 56 -141 195 102 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 45 ; WX 333 ; N hyphen ; B 39 194 285 257 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 46 ; WX 250 ; N period ; B 70 -11 181 100 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 47 ; WX 278 ; N slash ; B -9 -14 287 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 48 ; WX 500 ; N zero ; B 24 -14 476 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 49 ; WX 500 ; N one ; B 111 0 394 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 50 ; WX 500 ; N two ; B 30 0 475 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 51 ; WX 500 ; N three ; B 43 -14 431 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 52 ; WX 500 ; N four ; B 12 0 472 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 53 ; WX 500 ; N five ; B 32 -14 438 688 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 54 ; WX 500 ; N six ; B 34 -14 468 684 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 55 ; WX 500 ; N seven ; B 20 -8 449 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 56 ; WX 500 ; N eight ; B 56 -14 445 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 57 ; WX 500 ; N nine ; B 30 -22 459 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 58 ; WX 278 ; N colon ; B 81 -11 192 459 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 59 ; WX 278 ; N semicolon ; B 80 -141 219 459 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 60 ; WX 564 ; N less ; B 28 -8 536 514 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 61 ; WX 564 ; N equal ; B 30 120 534 386 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 62 ; WX 564 ; N greater ; B 28 -8 536 514 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 63 ; WX 444 ; N question ; B 68 -8 414 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 64 ; WX 921 ; N at ; B 116 -14 809 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 65 ; WX 722 ; N A ; B 15 0 706 674 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 66 ; WX 667 ; N B ; B 17 0 593 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 67 ; WX 667 ; N C ; B 28 -14 633 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 68 ; WX 722 ; N D ; B 16 0 685 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 69 ; WX 611 ; N E ; B 12 0 597 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 70 ; WX 556 ; N F ; B 12 0 546 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 71 ; WX 722 ; N G ; B 32 -14 709 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 72 ; WX 722 ; N H ; B 19 0 702 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 73 ; WX 333 ; N I ; B 18 0 315 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 74 ; WX 389 ; N J ; B 10 -14 370 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 75 ; WX 722 ; N K ; B 34 0 723 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 76 ; WX 611 ; N L ; B 12 0 598 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 77 ; WX 889 ; N M ; B 12 0 863 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 78 ; WX 722 ; N N ; B 12 -11 707 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 79 ; WX 722 ; N O ; B 34 -14 688 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 80 ; WX 556 ; N P ; B 16 0 542 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 81 ; WX 722 ; N Q ; B 34 -178 701 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 82 ; WX 667 ; N R ; B 17 0 659 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 83 ; WX 556 ; N S ; B 42 -14 491 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 84 ; WX 611 ; N T ; B 17 0 593 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 85 ; WX 722 ; N U ; B 14 -14 705 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 86 ; WX 722 ; N V ; B 16 -11 697 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 87 ; WX 944 ; N W ; B 5 -11 932 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 88 ; WX 722 ; N X ; B 10 0 704 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 89 ; WX 722 ; N Y ; B 22 0 703 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 90 ; WX 611 ; N Z ; B 9 0 597 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 91 ; WX 333 ; N bracketleft ; B 88 -156 299 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 92 ; WX 278 ; N backslash ; B -9 -14 287 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 93 ; WX 333 ; N bracketright ; B 34 -156 245 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 94 ; WX 469 ; N asciicircum ; B 24 297 446 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 95 ; WX 500 ; N underscore ; B 0 -125 500 -75 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 96 ; WX 333 ; N quoteleft ; B 115 433 254 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 97 ; WX 444 ; N a ; B 37 -10 442 460 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 98 ; WX 500 ; N b ; B 3 -10 468 683 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 99 ; WX 444 ; N c ; B 25 -10 412 460 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 100 ; WX 500 ; N d ; B 27 -10 491 683 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 101 ; WX 444 ; N e ; B 25 -10 424 460 ;" ));
		// Besides its box, this line carries two L pairs: f followed by i forms fi, and f followed
		// by l forms fl. Both ligature glyphs are added further down at codes 174 and 175, so once
		// the factory finishes, each name these pairs refer to is in the table.
		timesNewRoman.addCharMetric(new CharacterMetric( "C 102 ; WX 333 ; N f ; B 20 0 383 683 ; L i fi ; L l fl ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 103 ; WX 500 ; N g ; B 28 -218 470 460 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 104 ; WX 500 ; N h ; B 9 0 487 683 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 105 ; WX 278 ; N i ; B 16 0 253 683 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 106 ; WX 278 ; N j ; B -70 -218 194 683 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 107 ; WX 500 ; N k ; B 7 0 505 683 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 108 ; WX 278 ; N l ; B 19 0 257 683 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 109 ; WX 778 ; N m ; B 16 0 775 460 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 110 ; WX 500 ; N n ; B 16 0 485 460 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 111 ; WX 500 ; N o ; B 29 -10 470 460 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 112 ; WX 500 ; N p ; B 5 -217 470 460 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 113 ; WX 500 ; N q ; B 24 -217 488 460 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 114 ; WX 333 ; N r ; B 5 0 335 460 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 115 ; WX 389 ; N s ; B 51 -10 348 460 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 116 ; WX 278 ; N t ; B 13 -10 279 579 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 117 ; WX 500 ; N u ; B 9 -10 479 450 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 118 ; WX 500 ; N v ; B 19 -14 477 450 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 119 ; WX 722 ; N w ; B 21 -14 694 450 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 120 ; WX 500 ; N x ; B 17 0 479 450 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 121 ; WX 500 ; N y ; B 14 -218 475 450 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 122 ; WX 444 ; N z ; B 27 0 418 450 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 123 ; WX 480 ; N braceleft ; B 100 -181 350 680 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 124 ; WX 200 ; N bar ; B 67 -14 133 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 125 ; WX 480 ; N braceright ; B 130 -181 380 680 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 126 ; WX 541 ; N asciitilde ; B 40 183 502 323 ;" ));
		// Codes 127 to 160 have no entry. The encoded run picks up again at 161 and keeps skipping
		// codes; for example 176, 181 and 190 are missing.
		timesNewRoman.addCharMetric(new CharacterMetric( "C 161 ; WX 333 ; N exclamdown ; B 97 -218 205 467 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 162 ; WX 500 ; N cent ; B 53 -138 448 579 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 163 ; WX 500 ; N sterling ; B 12 -8 490 676 ;" ));
		// fraction has the narrowest advance in the set, 167, yet its box reaches left to -168,
		// past the origin. That value sets the left edge of fontBBox.
		timesNewRoman.addCharMetric(new CharacterMetric( "C 164 ; WX 167 ; N fraction ; B -168 -14 331 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 165 ; WX 500 ; N yen ; B -53 0 512 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 166 ; WX 500 ; N florin ; B 7 -189 490 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 167 ; WX 500 ; N section ; B 70 -148 426 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 168 ; WX 500 ; N currency ; B -22 58 522 602 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 169 ; WX 180 ; N quotesingle ; B 48 431 133 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 170 ; WX 444 ; N quotedblleft ; B 43 433 414 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 171 ; WX 500 ; N guillemotleft ; B 42 33 456 416 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 172 ; WX 333 ; N guilsinglleft ; B 63 33 285 416 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 173 ; WX 333 ; N guilsinglright ; B 48 33 270 416 ;" ));
		// These two glyphs are the targets of the L pairs on the f line; their names have to match
		// those pairs exactly.
		timesNewRoman.addCharMetric(new CharacterMetric( "C 174 ; WX 556 ; N fi ; B 31 0 521 683 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 175 ; WX 556 ; N fl ; B 32 0 521 683 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 177 ; WX 500 ; N endash ; B 0 201 500 250 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 178 ; WX 500 ; N dagger ; B 59 -149 442 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 179 ; WX 500 ; N daggerdbl ; B 58 -153 442 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 180 ; WX 250 ; N periodcentered ; B 70 199 181 310 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 182 ; WX 453 ; N paragraph ; B -22 -154 450 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 183 ; WX 350 ; N bullet ; B 40 196 310 466 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 184 ; WX 333 ; N quotesinglbase ; B 79 -141 218 102 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 185 ; WX 444 ; N quotedblbase ; B 45 -141 416 102 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 186 ; WX 444 ; N quotedblright ; B 30 433 401 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 187 ; WX 500 ; N guillemotright ; B 44 33 458 416 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 188 ; WX 1000 ; N ellipsis ; B 111 -11 888 100 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 189 ; WX 1000 ; N perthousand ; B 7 -19 994 706 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 191 ; WX 444 ; N questiondown ; B 30 -218 376 466 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 193 ; WX 333 ; N grave ; B 19 507 242 678 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 194 ; WX 333 ; N acute ; B 93 507 317 678 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 195 ; WX 333 ; N circumflex ; B 11 507 322 674 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 196 ; WX 333 ; N tilde ; B 1 532 331 638 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 197 ; WX 333 ; N macron ; B 11 547 322 601 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 198 ; WX 333 ; N breve ; B 26 507 307 664 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 199 ; WX 333 ; N dotaccent ; B 118 523 216 623 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 200 ; WX 333 ; N dieresis ; B 18 523 315 623 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 202 ; WX 333 ; N ring ; B 67 512 266 711 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 203 ; WX 333 ; N cedilla ; B 52 -215 261 0 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 205 ; WX 333 ; N hungarumlaut ; B -3 507 377 678 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 206 ; WX 333 ; N ogonek ; B 64 -165 249 0 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 207 ; WX 333 ; N caron ; B 11 507 322 674 ;" ));
		// emdash spans 0 to 1000, its full advance, and sets the right edge of fontBBox.
		timesNewRoman.addCharMetric(new CharacterMetric( "C 208 ; WX 1000 ; N emdash ; B 0 201 1000 250 ;" ));
		// After 208 the codes jump to 225 and then thin out. 251, three lines down, is the highest
		// code used.
		timesNewRoman.addCharMetric(new CharacterMetric( "C 225 ; WX 889 ; N AE ; B 0 0 863 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 227 ; WX 276 ; N ordfeminine ; B 4 394 270 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 232 ; WX 611 ; N Lslash ; B 12 0 598 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 233 ; WX 722 ; N Oslash ; B 34 -80 688 734 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 234 ; WX 889 ; N OE ; B 30 -6 885 668 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 235 ; WX 310 ; N ordmasculine ; B 6 394 304 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 241 ; WX 667 ; N ae ; B 38 -10 632 460 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 245 ; WX 278 ; N dotlessi ; B 16 0 253 460 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 248 ; WX 278 ; N lslash ; B 19 0 259 683 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 249 ; WX 500 ; N oslash ; B 29 -112 470 551 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 250 ; WX 722 ; N oe ; B 30 -10 690 460 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C 251 ; WX 500 ; N germandbls ; B 12 -9 468 683 ;" ));
		// From here to the end, 111 lines use code -1, so these glyphs have no position in the
		// encoding. They can be found through metricsByName or by walking the list. They are in
		// neither alphabetical nor code order, so code that needs them should look them up by name
		// rather than rely on their position.
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 722 ; N Odieresis ; B 34 -14 688 835 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 564 ; N logicalnot ; B 30 108 534 386 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 564 ; N minus ; B 30 220 534 286 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N merge ; B 160 -15 440 436  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 400 ; N degree ; B 57 390 343 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N dectab ; B 18 0 582 227  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N ll ; B 18 0 567 629  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N IJ ; B 32 -18 583 562  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 611 ; N Eacute ; B 12 0 597 890 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 722 ; N Ocircumflex ; B 34 -14 688 886 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 500 ; N ucircumflex ; B 9 -10 479 674 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N left ; B 70 68 530 348  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N threesuperior ; B 155 240 406 622  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N up ; B 160 0 440 437  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 564 ; N multiply ; B 38 8 527 497 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 556 ; N Scaron ; B 42 -14 491 886 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N tab ; B 19 0 581 562  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 722 ; N Ucircumflex ; B 14 -14 705 886 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 564 ; N divide ; B 30 -10 534 516 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 722 ; N Acircumflex ; B 15 0 706 886 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 444 ; N eacute ; B 25 -10 424 678 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 500 ; N uacute ; B 9 -10 479 678 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 722 ; N Aacute ; B 15 0 706 890 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 760 ; N copyright ; B 38 -14 722 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N twosuperior ; B 1 270 296 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N Ecircumflex ; B 53 0 550 775 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 500 ; N ntilde ; B 16 0 485 638 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N down ; B 160 -15 440 426  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N center ; B 40 14 560 580  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N onesuperior ; B 57 270 248 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N ij ; B 37 -157 490 657  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 444 ; N edieresis ; B 25 -10 424 623 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N graybox ; B 76 0 525 599  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 500 ; N odieresis ; B 29 -10 470 623  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 722 ; N Ograve ; B 34 -14 688 890 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 750 ; N threequarters ; B 15 -14 718 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 564 ; N plusminus ; B 30 0 534 506 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N prescription ; B 27 -15 577 562 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 500 ; N eth ; B 29 -10 471 686 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N largebullet ; B 261 220 339 297 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 444 ; N egrave ; B 25 -10 424 678 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 444 ; N ccedilla ; B 25 -215 412 460 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N notegraphic ; B 136 -15 464 572 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 722 ; N Udieresis ; B 14 -14 705 835 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N Gcaron ; B 31 -18 575 805  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N arrowdown ; B 116 -15 484 608  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N format ; B 5 -157 56 607  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 722 ; N Otilde ; B 34 -14 688 850 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 333 ; N Idieresis ; B 18 0 315 835 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 444 ; N adieresis ; B 37 -10 442 623 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 444 ; N ecircumflex ; B 25 -10 424 674 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 722 ; N Eth ; B 16 0 685 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 750 ; N onequarter ; B 37 -14 718 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N LL ; B 8 0 592 562  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 444 ; N agrave ; B 37 -10 442 678 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 611 ; N Zcaron ; B 9 0 597 886 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N Scedilla ; B 72 -151 529 580 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N Idot ; B 96 0 504 716  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 333 ; N Iacute ; B 18 0 317 890 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N indent ; B 70 68 530 348  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 722 ; N Ugrave ; B 14 -14 705 890 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 389 ; N scaron ; B 39 -10 350 674 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N overscore ; B 0 579 600 629  ;" ));
		// Aring's top of 898 is the highest point of any glyph and sets the top of fontBBox.
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 722 ; N Aring ; B 15 0 706 898 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 667 ; N Ccedilla ; B 28 -215 633 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 333 ; N Igrave ; B 18 0 315 890 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 200 ; N brokenbar ; B 67 -14 133 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 722 ; N Oacute ; B 34 -14 688 890 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 500 ; N otilde ; B 29 -10 470 638 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 722 ; N Yacute ; B 22 0 703 890 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N lira ; B 73 -21 521 611  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N Icircumflex ; B 96 0 504 775 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 722 ; N Atilde ; B 15 0 706 850 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 722 ; N Uacute ; B 14 -14 705 890 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 722 ; N Ydieresis ; B 22 0 703 835 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 500 ; N ydieresis ; B 14 -218 475 623 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 278 ; N idieresis ; B -9 0 288 623 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 722 ; N Adieresis ; B 15 0 706 835 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 500 ; N mu ; B 36 -218 512 450 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 980 ; N trademark ; B 30 256 957 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 500 ; N oacute ; B 29 -10 470 678 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 444 ; N acircumflex ; B 37 -10 442 674 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 722 ; N Agrave ; B 15 0 706 890 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N return ; B 19 0 581 562  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 444 ; N atilde ; B 37 -10 442 638 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N square ; B 19 0 581 562  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 760 ; N registered ; B 38 -14 722 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N stop ; B 19 0 581 562  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 500 ; N udieresis ; B 9 -10 479 623 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N arrowup ; B 116 0 484 623  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 278 ; N igrave ; B -8 0 253 678 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 611 ; N Edieresis ; B 12 0 597 835 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 444 ; N zcaron ; B 27 0 418 674 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N arrowboth ; B -28 115 628 483  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N gcaron ; B 45 -157 566 669  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N arrowleft ; B -24 115 624 483  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 444 ; N aacute ; B 37 -10 442 678 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 500 ; N ocircumflex ; B 29 -10 470 674 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N scedilla ; B 80 -151 513 441  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 500 ; N ograve ; B 29 -10 470 678 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 750 ; N onehalf ; B 31 -14 746 676 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 500 ; N ugrave ; B 9 -10 479 678 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 722 ; N Ntilde ; B 12 -11 707 850 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 278 ; N iacute ; B 16 0 290 678 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 300 ; N arrowright ; B -24 115 624 483  ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 556 ; N Thorn ; B 16 0 542 662 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 611 ; N Egrave ; B 12 0 597 890 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 500 ; N thorn ; B 5 -217 470 683 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 444 ; N aring ; B 37 -10 442 711 ;" ));
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 500 ; N yacute ; B 14 -218 475 678 ;" ));
		// The last of 260 addCharMetric calls: 149 with real codes and 111 with code -1.
		timesNewRoman.addCharMetric(new CharacterMetric( "C -1 ; WX 278 ; N icircumflex ; B -16 0 295 674 ;" ));

		// The caller receives the only reference to the new font; nothing else holds it once the
		// method returns.
		return timesNewRoman;
	}

	/**
	 * Returns the container itself, not a copy, so a metric added through it skips metricsByName.
	 * Adding through addCharMetric keeps the list and the index in step.
	 */
	public Content getCharacterMetrics()
	{
		return characterMetrics;
	}

	/**
	 * Appends to the ordered list and records the same object in the index under its glyph name.
	 * Both steps must stay together so lookups by name and iteration agree. A null metric fails at
	 * getName after it has already been added to the list.
	 */
	public void addCharMetric(CharacterMetric metric)
	{
		// A repeated glyph name is appended to the list a second time. Which metric the index then
		// keeps for that name depends on how MetricsIndex.put handles an existing key.
		characterMetrics.add(metric);
		// Keyed by name: the unencoded glyphs above all share the code -1.
		metricsByName.put(metric.getName(), metric);
	}
}
