/*
 * Holds named integer constants and integer arrays that other code reads by name; nothing here
 * computes or changes them. Every scalar is a value from 0 to 64, and many share a value. Each
 * array falls into one of two bands (16842766 to 16844165 and 2130968610 to 2130969578), and every
 * array lists its elements in strictly ascending order, so values from the lower band come first.
 * There are no methods, no instance state and no call order to keep: the class only provides
 * values.
 */
package app.ui.attrs;

/**
 * Being final, the class can't be subclassed, and since it declares no constructor Java supplies a
 * public no-argument one. Creating an instance is possible, but it carries no fields of its own,
 * so every member is reached through the class name.
 */
public final class AttrIds {

    /**
     * Each scalar here is a compile-time constant, so javac copies its literal into every class
     * that reads it. Changing a value such as this 5 has no effect on already compiled readers
     * until they are rebuilt too. Reading such a constant also doesn't trigger initialization of
     * this class, unlike reading one of the arrays below.
     */
    public static final int attrValueUA = 5;

    public static final int attrValueUA0 = 40;

    public static final int attrValueUA1 = 7;

    public static final int attrValueUA2 = 4;

    public static final int attrValueUA3 = 14;

    public static final int attrValueUA4 = 8;

    public static final int attrValueUA5 = 17;

    /**
     * Values here are not unique: this 6 also belongs to attrValueUT and attrValueLh, and
     * attrValueUA and attrValueUS are both 5. A switch can't use two constants with equal values
     * as case labels in the same statement, because Java rejects duplicate case labels, and a
     * value read at run time can't be mapped back to one name.
     */
    public static final int attrValueUB = 6;

    public static final int attrValueUB0 = 41;

    public static final int attrValueUB1 = 8;

    public static final int attrValueUB2 = 6;

    public static final int attrValueUB3 = 15;

    public static final int attrValueUB4 = 9;

    public static final int attrValueUB5 = 18;

    /**
     * The names without a digit suffix from attrValueUA to attrValueUL rise by one from 5 to 16;
     * attrValueUC is 7, one past attrValueUB at 6, continuing that run.
     */
    public static final int attrValueUC = 7;

    public static final int attrValueUC1 = 9;

    public static final int attrValueUC2 = 7;

    public static final int attrValueUC3 = 16;

    public static final int attrValueUC4 = 10;

    public static final int attrValueUC5 = 19;

    public static final int attrValueUD = 8;

    /**
     * From attrValueUD0 to attrValueUJ0 the values run 0 through 6, while attrValueUA0 and
     * attrValueUB0 above hold 40 and 41. Within a single suffix series the numbers are therefore
     * not ordered by the letter in the name.
     */
    public static final int attrValueUD0 = 0;

    public static final int attrValueUD1 = 10;

    public static final int attrValueUD2 = 8;

    public static final int attrValueUD3 = 17;

    public static final int attrValueUD4 = 11;

    public static final int attrValueUD5 = 20;

    public static final int attrValueUE = 9;

    public static final int attrValueUE0 = 1;

    public static final int attrValueUE1 = 11;

    public static final int attrValueUE2 = 9;

    public static final int attrValueUE3 = 18;

    public static final int attrValueUE4 = 12;

    public static final int attrValueUE5 = 21;

    public static final int attrValueUF = 10;

    public static final int attrValueUF0 = 2;

    public static final int attrValueUF1 = 12;

    public static final int attrValueUF3 = 19;

    public static final int attrValueUF4 = 13;

    public static final int attrValueUF5 = 22;

    public static final int attrValueUG = 11;

    public static final int attrValueUG0 = 3;

    public static final int attrValueUG1 = 15;

    /**
     * In the suffix-2 series the values restart at 0 here after attrValueUF1 and attrValueUE2
     * reached higher numbers; attrValueUG2 to attrValueUO2 run 0 through 8, so the 0 here lies at
     * the start of a run, not at its end.
     */
    public static final int attrValueUG2 = 0;

    public static final int attrValueUG3 = 20;

    public static final int attrValueUG4 = 14;

    public static final int attrValueUG5 = 23;

    public static final int attrValueUH = 12;

    public static final int attrValueUH0 = 4;

    public static final int attrValueUH1 = 16;

    public static final int attrValueUH2 = 1;

    public static final int attrValueUH4 = 15;

    public static final int attrValueUH5 = 24;

    public static final int attrValueUI = 13;

    public static final int attrValueUI0 = 5;

    public static final int attrValueUI2 = 2;

    public static final int attrValueUI3 = 0;

    public static final int attrValueUI4 = 16;

    public static final int attrValueUI5 = 25;

    public static final int attrValueUJ = 14;

    public static final int attrValueUJ0 = 6;

    public static final int attrValueUJ1 = 0;

    public static final int attrValueUJ2 = 3;

    public static final int attrValueUJ4 = 17;

    public static final int attrValueUJ5 = 26;

    public static final int attrValueUK = 15;

    public static final int attrValueUK2 = 4;

    public static final int attrValueUK3 = 0;

    public static final int attrValueUK4 = 18;

    public static final int attrValueUK5 = 27;

    public static final int attrValueUL = 16;

    public static final int attrValueUL0 = 0;

    public static final int attrValueUL1 = 0;

    public static final int attrValueUL2 = 5;

    public static final int attrValueUL4 = 19;

    public static final int attrValueUL5 = 28;

    public static final int attrValueUM0 = 1;

    public static final int attrValueUM1 = 1;

    public static final int attrValueUM2 = 6;

    public static final int attrValueUM3 = 0;

    public static final int attrValueUM4 = 20;

    public static final int attrValueUM5 = 29;

    /**
     * From this 0 the unsuffixed names resume a second run: attrValueUN is 0, attrValueUO 1,
     * attrValueUP 2, up to attrValueUZ at 12. Code that compares these names by value sees
     * attrValueUN below attrValueUA (5) despite the letter order.
     */
    public static final int attrValueUN = 0;

    public static final int attrValueUN2 = 7;

    public static final int attrValueUN4 = 21;

    public static final int attrValueUN5 = 30;

    public static final int attrValueUO = 1;

    public static final int attrValueUO0 = 0;

    public static final int attrValueUO1 = 0;

    public static final int attrValueUO2 = 8;

    public static final int attrValueUO3 = 0;

    public static final int attrValueUO4 = 22;

    public static final int attrValueUO5 = 31;

    public static final int attrValueUP = 2;

    public static final int attrValueUP0 = 1;

    public static final int attrValueUP1 = 1;

    public static final int attrValueUP2 = 9;

    public static final int attrValueUP3 = 1;

    public static final int attrValueUP4 = 23;

    public static final int attrValueUP5 = 32;

    public static final int attrValueUQ = 3;

    public static final int attrValueUQ0 = 2;

    public static final int attrValueUQ1 = 2;

    public static final int attrValueUQ3 = 2;

    public static final int attrValueUQ4 = 24;

    public static final int attrValueUQ5 = 33;

    public static final int attrValueUR = 4;

    public static final int attrValueUR2 = 0;

    public static final int attrValueUR3 = 3;

    public static final int attrValueUR4 = 25;

    public static final int attrValueUR5 = 34;

    /**
     * attrValueUS has the same value, 5, as attrValueUA at the top; the two runs of unsuffixed
     * names overlap in the range 5 to 12.
     */
    public static final int attrValueUS = 5;

    public static final int attrValueUS0 = 0;

    public static final int attrValueUS1 = 0;

    public static final int attrValueUS2 = 1;

    public static final int attrValueUS3 = 4;

    public static final int attrValueUS5 = 35;

    public static final int attrValueUT = 6;

    public static final int attrValueUT0 = 1;

    public static final int attrValueUT1 = 1;

    public static final int attrValueUT3 = 5;

    /**
     * The suffix-4 series restarts at 0 here: attrValueUT4 is 0, attrValueUU4 1, through
     * attrValueUZ4 at 6, and the run goes on past the U names with attrValueLa5 at 7.
     */
    public static final int attrValueUT4 = 0;

    public static final int attrValueUT5 = 36;

    public static final int attrValueUU = 7;

    public static final int attrValueUU0 = 2;

    public static final int attrValueUU1 = 2;

    public static final int attrValueUU2 = 0;

    public static final int attrValueUU3 = 6;

    public static final int attrValueUU4 = 1;

    public static final int attrValueUU5 = 37;

    public static final int attrValueUV = 8;

    public static final int attrValueUV0 = 3;

    public static final int attrValueUV1 = 3;

    public static final int attrValueUV2 = 1;

    public static final int attrValueUV3 = 7;

    public static final int attrValueUV4 = 2;

    public static final int attrValueUV5 = 38;

    public static final int attrValueUW = 9;

    public static final int attrValueUW0 = 4;

    public static final int attrValueUW3 = 8;

    public static final int attrValueUW4 = 3;

    public static final int attrValueUW5 = 39;

    public static final int attrValueUX = 10;

    public static final int attrValueUX0 = 5;

    public static final int attrValueUX1 = 0;

    public static final int attrValueUX2 = 0;

    public static final int attrValueUX3 = 9;

    public static final int attrValueUX4 = 4;

    public static final int attrValueUX5 = 40;

    public static final int attrValueUY = 11;

    public static final int attrValueUY0 = 6;

    public static final int attrValueUY2 = 1;

    public static final int attrValueUY4 = 5;

    public static final int attrValueUY5 = 41;

    public static final int attrValueUZ = 12;

    public static final int attrValueUZ0 = 7;

    public static final int attrValueUZ1 = 0;

    public static final int attrValueUZ3 = 0;

    public static final int attrValueUZ4 = 6;

    /**
     * attrValueUZ5 at 42 is followed by attrValueLa6 at 43 and attrValueLb6 at 44: the L names
     * carry on this run of numbers under a suffix one higher than the U names use.
     */
    public static final int attrValueUZ5 = 42;

    public static final int attrValueLa0 = 13;

    /**
     * attrValueLa1 at 8 comes right after attrValueUZ0 at 7; here too the run continues across the
     * U to L boundary with the suffix shifted up by one, so a search by suffix alone misses part
     * of a run.
     */
    public static final int attrValueLa1 = 8;

    public static final int attrValueLa2 = 1;

    public static final int attrValueLa3 = 0;

    public static final int attrValueLa4 = 1;

    public static final int attrValueLa5 = 7;

    public static final int attrValueLa6 = 43;

    /**
     * The L names without a suffix form several short runs, each restarting at 0: attrValueLb to
     * attrValueLi run 0 to 7, attrValueLk and attrValueLl 0 and 1, attrValueLn to attrValueLt 0 to
     * 6, and attrValueLv to attrValueLz 0 to 4.
     */
    public static final int attrValueLb = 0;

    public static final int attrValueLb0 = 14;

    public static final int attrValueLb1 = 9;

    public static final int attrValueLb2 = 2;

    public static final int attrValueLb3 = 1;

    public static final int attrValueLb4 = 2;

    public static final int attrValueLb5 = 8;

    public static final int attrValueLb6 = 44;

    public static final int attrValueLc = 1;

    public static final int attrValueLc0 = 15;

    public static final int attrValueLc1 = 10;

    public static final int attrValueLc2 = 3;

    public static final int attrValueLc3 = 2;

    public static final int attrValueLc4 = 3;

    public static final int attrValueLc5 = 9;

    public static final int attrValueLc6 = 45;

    public static final int attrValueLd = 2;

    public static final int attrValueLd0 = 16;

    public static final int attrValueLd1 = 11;

    public static final int attrValueLd2 = 4;

    public static final int attrValueLd4 = 4;

    public static final int attrValueLd5 = 10;

    public static final int attrValueLd6 = 46;

    public static final int attrValueLe = 3;

    public static final int attrValueLe0 = 17;

    public static final int attrValueLe1 = 12;

    public static final int attrValueLe2 = 5;

    public static final int attrValueLe3 = 0;

    public static final int attrValueLe4 = 5;

    public static final int attrValueLe5 = 12;

    public static final int attrValueLe6 = 47;

    public static final int attrValueLf = 4;

    public static final int attrValueLf0 = 18;

    public static final int attrValueLf1 = 13;

    public static final int attrValueLf2 = 6;

    public static final int attrValueLf3 = 1;

    public static final int attrValueLf4 = 6;

    public static final int attrValueLf5 = 14;

    public static final int attrValueLf6 = 48;

    public static final int attrValueLg = 5;

    public static final int attrValueLg0 = 19;

    public static final int attrValueLg1 = 14;

    public static final int attrValueLg2 = 7;

    public static final int attrValueLg3 = 2;

    public static final int attrValueLg4 = 9;

    public static final int attrValueLg6 = 49;

    public static final int attrValueLh = 6;

    public static final int attrValueLh0 = 20;

    public static final int attrValueLh1 = 15;

    public static final int attrValueLh2 = 8;

    public static final int attrValueLh4 = 10;

    public static final int attrValueLh5 = 0;

    public static final int attrValueLh6 = 50;

    public static final int attrValueLi = 7;

    public static final int attrValueLi0 = 21;

    public static final int attrValueLi1 = 16;

    public static final int attrValueLi2 = 9;

    public static final int attrValueLi3 = 0;

    public static final int attrValueLi6 = 51;

    public static final int attrValueLj0 = 22;

    public static final int attrValueLj1 = 17;

    public static final int attrValueLj2 = 10;

    public static final int attrValueLj3 = 1;

    public static final int attrValueLj4 = 0;

    public static final int attrValueLj5 = 0;

    public static final int attrValueLj6 = 52;

    public static final int attrValueLk = 0;

    public static final int attrValueLk0 = 23;

    public static final int attrValueLk1 = 18;

    public static final int attrValueLk2 = 11;

    public static final int attrValueLk3 = 2;

    public static final int attrValueLk4 = 1;

    public static final int attrValueLk5 = 1;

    public static final int attrValueLk6 = 53;

    public static final int attrValueLl = 1;

    public static final int attrValueLl0 = 24;

    public static final int attrValueLl1 = 19;

    public static final int attrValueLl2 = 12;

    public static final int attrValueLl4 = 2;

    public static final int attrValueLl5 = 2;

    public static final int attrValueLl6 = 54;

    public static final int attrValueLm0 = 25;

    public static final int attrValueLm2 = 13;

    public static final int attrValueLm3 = 0;

    public static final int attrValueLm4 = 3;

    public static final int attrValueLm5 = 3;

    /**
     * attrValueLl6 is 54 and this one is 57, so 55 and 56 belong to no name in the suffix-6
     * series.
     */
    public static final int attrValueLm6 = 57;

    public static final int attrValueLn = 0;

    public static final int attrValueLn0 = 26;

    public static final int attrValueLn1 = 0;

    public static final int attrValueLn2 = 14;

    public static final int attrValueLn3 = 1;

    public static final int attrValueLn4 = 4;

    public static final int attrValueLn5 = 4;

    public static final int attrValueLn6 = 58;

    public static final int attrValueLo = 1;

    public static final int attrValueLo0 = 27;

    public static final int attrValueLo1 = 1;

    public static final int attrValueLo2 = 15;

    public static final int attrValueLo3 = 2;

    public static final int attrValueLo4 = 5;

    public static final int attrValueLo5 = 5;

    public static final int attrValueLo6 = 59;

    public static final int attrValueLp = 2;

    public static final int attrValueLp0 = 28;

    public static final int attrValueLp2 = 16;

    public static final int attrValueLp3 = 3;

    public static final int attrValueLp4 = 6;

    public static final int attrValueLp5 = 6;

    public static final int attrValueLp6 = 60;

    public static final int attrValueLq = 3;

    public static final int attrValueLq0 = 29;

    public static final int attrValueLq1 = 0;

    public static final int attrValueLq2 = 19;

    public static final int attrValueLq3 = 4;

    public static final int attrValueLq4 = 7;

    public static final int attrValueLq5 = 7;

    public static final int attrValueLq6 = 61;

    public static final int attrValueLr = 4;

    public static final int attrValueLr0 = 30;

    public static final int attrValueLr1 = 1;

    public static final int attrValueLr2 = 20;

    public static final int attrValueLr3 = 5;

    public static final int attrValueLr5 = 8;

    public static final int attrValueLr6 = 62;

    public static final int attrValueLs = 5;

    public static final int attrValueLs0 = 31;

    public static final int attrValueLs3 = 6;

    public static final int attrValueLs4 = 0;

    public static final int attrValueLs5 = 9;

    public static final int attrValueLs6 = 63;

    public static final int attrValueLt = 6;

    public static final int attrValueLt0 = 32;

    public static final int attrValueLt1 = 0;

    public static final int attrValueLt2 = 0;

    public static final int attrValueLt3 = 7;

    public static final int attrValueLt4 = 1;

    public static final int attrValueLt5 = 10;

    /**
     * 64 here is the largest scalar in the class; attrValueLv6 below restarts that suffix at 0.
     */
    public static final int attrValueLt6 = 64;

    public static final int attrValueLu0 = 33;

    public static final int attrValueLu1 = 1;

    public static final int attrValueLu2 = 1;

    public static final int attrValueLu3 = 8;

    public static final int attrValueLu4 = 2;

    public static final int attrValueLu5 = 11;

    public static final int attrValueLv = 0;

    public static final int attrValueLv0 = 34;

    public static final int attrValueLv1 = 2;

    public static final int attrValueLv2 = 2;

    public static final int attrValueLv3 = 9;

    public static final int attrValueLv4 = 3;

    public static final int attrValueLv5 = 12;

    /**
     * From this 0 the suffix-6 names start a new run, attrValueLw6 at 1 and attrValueLx6 at 2, so
     * the series holds both 0 to 2 and 43 to 64.
     */
    public static final int attrValueLv6 = 0;

    public static final int attrValueLw = 1;

    public static final int attrValueLw0 = 35;

    public static final int attrValueLw1 = 3;

    public static final int attrValueLw3 = 10;

    public static final int attrValueLw4 = 4;

    public static final int attrValueLw5 = 13;

    public static final int attrValueLw6 = 1;

    public static final int attrValueLx = 2;

    public static final int attrValueLx0 = 36;

    public static final int attrValueLx1 = 4;

    public static final int attrValueLx2 = 1;

    public static final int attrValueLx3 = 11;

    public static final int attrValueLx4 = 5;

    public static final int attrValueLx5 = 14;

    public static final int attrValueLx6 = 2;

    public static final int attrValueLy = 3;

    public static final int attrValueLy0 = 37;

    public static final int attrValueLy1 = 5;

    public static final int attrValueLy2 = 2;

    public static final int attrValueLy3 = 12;

    public static final int attrValueLy4 = 6;

    public static final int attrValueLy5 = 15;

    public static final int attrValueLz = 4;

    /**
     * attrValueLz0 at 39 ends the suffix-0 run that began with attrValueLa0 at 13 and rose one
     * step per letter.
     */
    public static final int attrValueLz0 = 39;

    public static final int attrValueLz1 = 6;

    public static final int attrValueLz2 = 3;

    public static final int attrValueLz3 = 13;

    public static final int attrValueLz4 = 7;

    public static final int attrValueLz5 = 16;

    /**
     * final fixes only the array reference, not its elements: any code can overwrite an element of
     * a public array such as this one, and every reader then sees the new value. The values are
     * ascending, with the three lower-band values first and the five upper-band ones after them.
     */
    public static final int[] attrArrayA = new int[]{16842964, 16843919, 16844096, 2130968901, 2130968922, 2130969152, 2130969153, 2130969412};

    /**
     * A two-element array; an element's position is its index, so inserting a value anywhere in an
     * array shifts the index of every later element by one.
     */
    public static final int[] attrArrayJ = new int[]{2130969149, 2130969150};

    public static final int[] attrArrayM = new int[]{2130968641, 2130968651, 2130968653, 2130969007, 2130969206, 2130969258, 2130969556};

    /**
     * 18 values: two from the lower band, then 16 from the upper band. 2130969339 and 2130969342,
     * its last two, recur in many other arrays here, including attrArrayUpperM, attrArrayS1,
     * attrArrayY1, attrArrayL3, attrArrayY3 and attrArrayI5.
     */
    public static final int[] attrArrayU = new int[]{16843039, 16843840, 2130968649, 2130968660, 2130968661, 2130968662, 2130968663, 2130968664, 2130968666, 2130968667, 2130968668, 2130968986, 2130969271, 2130969273, 2130969274, 2130969277, 2130969339, 2130969342};

    /**
     * 42 values: seven from the lower band, then 35 upper-band ones, among them a dense stretch
     * from 2130968715 to 2130968760. 16843039 also appears in attrArrayU, attrArrayL3, attrArrayI4
     * and attrArrayI5, so arrays share values and an element's value alone doesn't tell which
     * array it came from.
     */
    public static final int[] attrArrayUpperM = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968715, 2130968716, 2130968719, 2130968720, 2130968722, 2130968723, 2130968724, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968737, 2130968738, 2130968739, 2130968741, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968913, 2130968998, 2130969010, 2130969014, 2130969323, 2130969339, 2130969342, 2130969372, 2130969487, 2130969491};

    public static final int[] attrArrayC0 = new int[]{2130968714, 2130968733, 2130968734, 2130968735, 2130969337, 2130969378, 2130969379};

    public static final int[] attrArrayK0 = new int[]{2130968750, 2130968753};

    public static final int[] attrArrayN0 = new int[]{2130968751, 2130969198, 2130969338};

    /**
     * 20 values, all from the upper band, ascending from 2130968765 to 2130969525.
     */
    public static final int[] attrArrayR0 = new int[]{2130968765, 2130968766, 2130968827, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968933, 2130968981, 2130969210, 2130969328, 2130969330, 2130969413, 2130969512, 2130969514, 2130969515, 2130969525};

    public static final int[] attrArrayM1 = new int[]{2130969085, 2130969086};

    public static final int[] attrArrayP1 = new int[]{2130968658, 2130968659};

    /**
     * Starts with 16842766, the smallest value in any array, also the first element of
     * attrArrayI5, followed by 16 upper-band values.
     */
    public static final int[] attrArrayS1 = new int[]{16842766, 2130968649, 2130968650, 2130968669, 2130968901, 2130968913, 2130968939, 2130968940, 2130968998, 2130969008, 2130969208, 2130969306, 2130969323, 2130969339, 2130969342, 2130969372, 2130969553};

    /**
     * Its only element, 2130968658, is also the first element of attrArrayP1; the two arrays share
     * a value but are separate objects.
     */
    public static final int[] attrArrayI1 = new int[]{2130968658};

    public static final int[] attrArrayK1 = new int[]{2130969062, 2130969156};

    public static final int[] attrArrayN1 = new int[]{16843017, 16843264, 2130968982};

    public static final int[] attrArrayR1 = new int[]{2130968642, 2130968643, 2130968644, 2130968645};

    public static final int[] attrArrayW1 = new int[]{16843296};

    public static final int[] attrArrayY1 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968649, 2130968650, 2130968836, 2130968901, 2130969009, 2130969011, 2130969012, 2130969013, 2130969015, 2130969016, 2130969323, 2130969339, 2130969342, 2130969414, 2130969415};

    public static final int[] attrArrayS2 = new int[]{2130968713, 2130969337, 2130969379};

    public static final int[] attrArrayW2 = new int[]{16843277, 2130968860, 2130968861, 2130968862, 2130968863, 2130969257, 2130969313, 2130969576, 2130969577, 2130969578};

    public static final int[] attrArrayF2 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969046, 2130969055, 2130969056, 2130969063, 2130969064, 2130969068};

    /**
     * attrArrayQ2 and attrArrayT2 hold the same two values in the same order, yet each initializer
     * creates its own array, so == between them is false while Arrays.equals returns true. A write
     * to one leaves the other unchanged.
     */
    public static final int[] attrArrayQ2 = new int[]{2130968701, 2130969554};

    public static final int[] attrArrayT2 = new int[]{2130968701, 2130969554};

    public static final int[] attrArrayWUpper2 = new int[]{2130969339, 2130969342};

    /**
     * attrArrayZ2 and attrArrayD3 differ only in their first element (16843958 against 16842804)
     * and share the last two, 16844159 and 2130969155.
     */
    public static final int[] attrArrayZ2 = new int[]{16843958, 16844159, 2130969155};

    public static final int[] attrArrayD3 = new int[]{16842804, 16844159, 2130969155};

    public static final int[] attrArrayH3 = new int[]{2130969251, 2130969419, 2130969513};

    public static final int[] attrArrayL3 = new int[]{16842964, 16842973, 16843039, 2130968901, 2130968991, 2130969045, 2130969047, 2130969049, 2130969050, 2130969051, 2130969052, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969065, 2130969068, 2130969214, 2130969339, 2130969342};

    public static final int[] attrArrayUpperH3 = new int[]{2130969198};

    public static final int[] attrArrayJ3 = new int[]{2130969029};

    public static final int[] attrArrayUpperL3 = new int[]{2130968665};

    /**
     * Ten ascending upper-band values from 2130968831 to 2130968841; 2130968836 is absent here and
     * is found in attrArrayY1 instead.
     */
    public static final int[] attrArrayN3 = new int[]{2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841};

    public static final int[] attrArrayY3 = new int[]{2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 2130968826, 2130969339, 2130969342, 2130969414, 2130969415};

    public static final int[] attrArrayI4 = new int[]{16843039, 2130968610, 2130968625, 2130968646, 2130968649, 2130968650, 2130968901, 2130969204};

    /**
     * 26 upper-band values, almost all consecutive, from 2130969431 to 2130969457; the ascending
     * order holds here as in every array.
     */
    public static final int[] attrArrayR4 = new int[]{2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969455, 2130969456, 2130969457};

    /**
     * 16 values: twelve from the lower band, 16842901 to 16844165, then four from the upper band,
     * 2130968970 to 2130969490.
     */
    public static final int[] attrArrayS4 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968970, 2130968979, 2130969462, 2130969490};

    public static final int[] attrArrayG5 = new int[]{2130969488};

    /**
     * With 65 values, five from the lower band and 60 from the upper band, this is the longest
     * array here; the upper-band part forms many short consecutive groups, such as 2130968677 to
     * 2130968687.
     */
    public static final int[] attrArrayI5 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968923, 2130968993, 2130968994, 2130968995, 2130968996, 2130969001, 2130969002, 2130969003, 2130969004, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969294, 2130969295, 2130969296, 2130969302, 2130969303, 2130969304, 2130969339, 2130969342, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969423, 2130969424, 2130969425};

    /**
     * Ends the class: one lower-band value, 16842804, which is also the first element of
     * attrArrayUpperM and attrArrayD3, followed by two consecutive upper-band values.
     */
    public static final int[] attrArrayU6 = new int[]{16842804, 2130968911, 2130968912};
}
