package com.telbero.sexihangman;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int azzurro=0x7f050004;
        public static final int black=0x7f050001;
        public static final int blu=0x7f050003;
        public static final int giallochiaro=0x7f050002;
        public static final int marrone=0x7f050005;
        public static final int rosso=0x7f050006;
        public static final int white=0x7f050000;
    }
    public static final class drawable {
        public static final int about_btn=0x7f020000;
        public static final int avvio_btn=0x7f020001;
        public static final int back_btn=0x7f020002;
        public static final int chiave_0_7=0x7f020003;
        public static final int chiave_1_7=0x7f020004;
        public static final int chiave_2_7=0x7f020005;
        public static final int chiave_3_7=0x7f020006;
        public static final int chiave_4_7=0x7f020007;
        public static final int chiave_5_7=0x7f020008;
        public static final int chiave_6_7=0x7f020009;
        public static final int chiave_7_7=0x7f02000a;
        public static final int close_btn=0x7f02000b;
        public static final int icon=0x7f02000c;
        public static final int impiccato0=0x7f02000d;
        public static final int impiccato1=0x7f02000e;
        public static final int impiccato2=0x7f02000f;
        public static final int impiccato3=0x7f020010;
        public static final int impiccato4=0x7f020011;
        public static final int impiccato5=0x7f020012;
        public static final int impiccato6=0x7f020013;
        public static final int impiccato7=0x7f020014;
        public static final int newgame_btn=0x7f020015;
    }
    public static final class id {
        public static final int ImageView01=0x7f070001;
        public static final int ScrollView02=0x7f070002;
        public static final int about=0x7f070003;
        public static final int ad=0x7f070004;
        public static final int avvio=0x7f070007;
        public static final int back=0x7f070000;
        public static final int char_txt=0x7f07000d;
        public static final int close=0x7f070005;
        public static final int hinttext=0x7f07000e;
        public static final int impiccato=0x7f070008;
        public static final int internoorizz=0x7f07000b;
        public static final int newgam=0x7f070006;
        public static final int parolachiave=0x7f07000a;
        public static final int punteggio=0x7f07000c;
        public static final int record_txt=0x7f070011;
        public static final int statusimg=0x7f07000f;
        public static final int titolorecord=0x7f070010;
        public static final int widget35=0x7f070009;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int main=0x7f030001;
        public static final int record=0x7f030002;
    }
    public static final class raw {
        public static final int exprogram_de=0x7f040000;
        public static final int exprogram_en=0x7f040001;
        public static final int exprogram_es=0x7f040002;
        public static final int exprogram_fr=0x7f040003;
        public static final int exprogram_it=0x7f040004;
    }
    public static final class string {
        public static final int about=0x7f060010;
        public static final int app_name=0x7f060001;
        public static final int avviarenuovo=0x7f06000d;
        public static final int confermacancella=0x7f060008;
        public static final int congratulazioni=0x7f06000f;
        public static final int fallitoinsrecord=0x7f06000a;
        public static final int gameover=0x7f06000e;
        public static final int giautilizzato=0x7f06000c;
        public static final int hintkey=0x7f060000;
        public static final int insrecord=0x7f060009;
        public static final int mnu_check=0x7f06000b;
        public static final int mnu_close=0x7f060005;
        public static final int mnu_nuovo=0x7f060004;
        public static final int mnu_record=0x7f060006;
        public static final int mnu_switch=0x7f060003;
        public static final int problemicancella=0x7f060007;
        public static final int splash_text=0x7f060002;
    }
}
