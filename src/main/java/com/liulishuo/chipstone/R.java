package com.liulishuo.chipstone;

public final class R {
  public static final class anim {
    public static final int audioplay_gif=0x7f040000;
    public static final int dialog_in_anim_zoom=0x7f040001;
    public static final int pull_up_from_bottom=0x7f040002;
    public static final int push_out_to_bottom=0x7f040003;
    public static final int slide_in=0x7f040004;
    public static final int slide_out=0x7f040005;
    public static final int volume_gif=0x7f040006;
  }
  public static final class array {
    public static final int intro_text=0x7f0a0000;
    public static final int lesson_name=0x7f0a0001;
  }
  public static final class attr {
    public static final int rv_radius=0x7f010000;
    public static final int rv_circle=0x7f010001;
    public static final int max=0x7f010002;
    public static final int rb_defaultvalue=0x7f010003;
    public static final int fill=0x7f010004;
    public static final int paint_width=0x7f010005;
    public static final int paint_color=0x7f010006;
    public static final int show_bottom=0x7f010007;
    public static final int inside_interval=0x7f010008;
    public static final int bottom_color=0x7f010009;
    public static final int r_small=0x7f01000a;
    public static final int r_shownormalbg=0x7f01000b;
    public static final int typeface=0x7f01000c;
    public static final int no_font_textSize=0x7f01000d;
    public static final int no_font_text=0x7f01000e;
    public static final int no_font_textColor=0x7f01000f;
    public static final int no_font_typeface=0x7f010010;
    public static final int position_x=0x7f010011;
    public static final int position_y=0x7f010012;
    public static final int page_index=0x7f010013;
    public static final int radius=0x7f010014;
    public static final int text_size_mul=0x7f010015;
    public static final int unitview_enable_color=0x7f010016;
    public static final int need_resize=0x7f010017;
    public static final int text=0x7f010018;
    public static final int unit_view_typeface=0x7f010019;
    public static final int need_draw_line=0x7f01001a;
    public static final int lesson_btn_text=0x7f01001c;
    public static final int unitview_enabled=0x7f01001b;
  }
  public static final class color {
    public static final int fc_dft=0x7f080000;
    public static final int fc_sub=0x7f080001;
    public static final int fc_tip=0x7f080002;
    public static final int fc_hl=0x7f080003;
    public static final int fc_fff=0x7f080004;
    public static final int fc_ok=0x7f080005;
    public static final int fc_error=0x7f080006;
    public static final int fc_hint=0x7f080007;
    public static final int fc_green=0x7f080008;
    public static final int fc_blue=0x7f080009;
    public static final int fc_dft_40=0x7f08000a;
    public static final int black=0x7f08000b;
    public static final int white=0x7f08000c;
    public static final int grey=0x7f08000d;
    public static final int transparence=0x7f08000e;
    public static final int mask_75=0x7f08000f;
    public static final int lesson_bg=0x7f080010;
    public static final int lesson_backtext=0x7f080011;
    public static final int divider=0x7f080012;
    public static final int fc_disable=0x7f080013;
    public static final int fc_selected=0x7f080014;
    public static final int fc_bg=0x7f080015;
  }
  public static final class dimen {
    public static final int dp_1=0x7f090018;
    public static final int dp_2=0x7f09001a;
    public static final int dp_3=0x7f09001b;
    public static final int dp_4=0x7f09001c;
    public static final int dp_5=0x7f09001e;
    public static final int dp_6=0x7f090020;
    public static final int dp_7=0x7f090021;
    public static final int dp_8=0x7f090022;
    public static final int dp_9=0x7f090023;
    public static final int dp_10=0x7f090024;
    public static final int dp_11=0x7f090025;
    public static final int dp_12=0x7f090026;
    public static final int dp_13=0x7f090027;
    public static final int dp_14=0x7f090028;
    public static final int dp_15=0x7f090029;
    public static final int dp_16=0x7f09002a;
    public static final int dp_17=0x7f09002b;
    public static final int dp_18=0x7f09002c;
    public static final int dp_19=0x7f09002d;
    public static final int dp_20=0x7f09002e;
    public static final int dp_21=0x7f09002f;
    public static final int dp_22=0x7f090030;
    public static final int dp_23=0x7f090031;
    public static final int dp_24=0x7f090032;
    public static final int dp_25=0x7f090033;
    public static final int dp_26=0x7f090034;
    public static final int dp_27=0x7f090035;
    public static final int dp_28=0x7f090036;
    public static final int dp_29=0x7f090037;
    public static final int dp_30=0x7f090038;
    public static final int dp_31=0x7f090039;
    public static final int dp_32=0x7f09003a;
    public static final int dp_33=0x7f09003b;
    public static final int dp_34=0x7f09003c;
    public static final int dp_35=0x7f09003d;
    public static final int dp_36=0x7f09003e;
    public static final int dp_37=0x7f09003f;
    public static final int dp_38=0x7f090040;
    public static final int dp_39=0x7f090041;
    public static final int dp_40=0x7f090042;
    public static final int dp_41=0x7f090043;
    public static final int dp_42=0x7f090044;
    public static final int dp_43=0x7f090045;
    public static final int dp_44=0x7f090046;
    public static final int dp_45=0x7f090047;
    public static final int dp_46=0x7f090048;
    public static final int dp_47=0x7f090049;
    public static final int dp_48=0x7f09004a;
    public static final int dp_49=0x7f09004b;
    public static final int dp_50=0x7f09004c;
    public static final int dp_51=0x7f09004d;
    public static final int dp_52=0x7f09004e;
    public static final int dp_53=0x7f09004f;
    public static final int dp_54=0x7f090050;
    public static final int dp_55=0x7f090051;
    public static final int dp_56=0x7f090052;
    public static final int dp_57=0x7f090053;
    public static final int dp_58=0x7f090054;
    public static final int dp_59=0x7f090055;
    public static final int dp_60=0x7f090056;
    public static final int dp_61=0x7f090057;
    public static final int dp_62=0x7f090058;
    public static final int dp_63=0x7f090059;
    public static final int dp_64=0x7f09005a;
    public static final int dp_65=0x7f09005b;
    public static final int dp_66=0x7f09005c;
    public static final int dp_67=0x7f09005d;
    public static final int dp_68=0x7f09005e;
    public static final int dp_69=0x7f09005f;
    public static final int dp_70=0x7f090060;
    public static final int dp_71=0x7f090061;
    public static final int dp_72=0x7f090062;
    public static final int dp_73=0x7f090063;
    public static final int dp_74=0x7f090064;
    public static final int dp_75=0x7f090065;
    public static final int dp_76=0x7f090066;
    public static final int dp_77=0x7f090067;
    public static final int dp_78=0x7f090068;
    public static final int dp_79=0x7f090069;
    public static final int dp_80=0x7f09006a;
    public static final int dp_81=0x7f09006b;
    public static final int dp_82=0x7f09006c;
    public static final int dp_83=0x7f09006d;
    public static final int dp_84=0x7f09006e;
    public static final int dp_85=0x7f09006f;
    public static final int dp_86=0x7f090070;
    public static final int dp_87=0x7f090071;
    public static final int dp_88=0x7f090072;
    public static final int dp_89=0x7f090073;
    public static final int dp_90=0x7f090074;
    public static final int dp_91=0x7f090075;
    public static final int dp_92=0x7f090076;
    public static final int dp_93=0x7f090077;
    public static final int dp_94=0x7f090078;
    public static final int dp_95=0x7f090079;
    public static final int dp_96=0x7f09007a;
    public static final int dp_97=0x7f09007b;
    public static final int dp_98=0x7f09007c;
    public static final int dp_99=0x7f09007d;
    public static final int dp_100=0x7f09007e;
    public static final int dp_101=0x7f09007f;
    public static final int dp_102=0x7f090080;
    public static final int dp_103=0x7f090081;
    public static final int dp_104=0x7f090082;
    public static final int dp_105=0x7f090083;
    public static final int dp_106=0x7f090084;
    public static final int dp_107=0x7f090085;
    public static final int dp_108=0x7f090086;
    public static final int dp_109=0x7f090087;
    public static final int dp_110=0x7f090088;
    public static final int dp_111=0x7f090089;
    public static final int dp_112=0x7f09008a;
    public static final int dp_113=0x7f09008b;
    public static final int dp_114=0x7f09008c;
    public static final int dp_115=0x7f09008d;
    public static final int dp_116=0x7f09008e;
    public static final int dp_117=0x7f09008f;
    public static final int dp_118=0x7f090090;
    public static final int dp_119=0x7f090091;
    public static final int dp_120=0x7f090092;
    public static final int dp_121=0x7f090093;
    public static final int dp_122=0x7f090094;
    public static final int dp_123=0x7f090095;
    public static final int dp_124=0x7f090096;
    public static final int dp_125=0x7f090097;
    public static final int dp_126=0x7f090098;
    public static final int dp_127=0x7f090099;
    public static final int dp_128=0x7f09009a;
    public static final int dp_129=0x7f09009b;
    public static final int dp_130=0x7f09009c;
    public static final int dp_131=0x7f09009d;
    public static final int dp_132=0x7f09009e;
    public static final int dp_133=0x7f09009f;
    public static final int dp_134=0x7f0900a0;
    public static final int dp_135=0x7f0900a1;
    public static final int dp_136=0x7f0900a2;
    public static final int dp_137=0x7f0900a3;
    public static final int dp_138=0x7f0900a4;
    public static final int dp_139=0x7f0900a5;
    public static final int dp_140=0x7f0900a6;
    public static final int dp_141=0x7f0900a7;
    public static final int dp_142=0x7f0900a8;
    public static final int dp_143=0x7f0900a9;
    public static final int dp_144=0x7f0900aa;
    public static final int dp_145=0x7f0900ab;
    public static final int dp_146=0x7f0900ac;
    public static final int dp_147=0x7f0900ad;
    public static final int dp_148=0x7f0900ae;
    public static final int dp_149=0x7f0900af;
    public static final int dp_150=0x7f0900b0;
    public static final int dp_151=0x7f0900b1;
    public static final int dp_152=0x7f0900b2;
    public static final int dp_153=0x7f0900b3;
    public static final int dp_154=0x7f0900b4;
    public static final int dp_155=0x7f0900b5;
    public static final int dp_156=0x7f0900b6;
    public static final int dp_157=0x7f0900b7;
    public static final int dp_158=0x7f0900b8;
    public static final int dp_159=0x7f0900b9;
    public static final int dp_160=0x7f0900ba;
    public static final int dp_161=0x7f0900bb;
    public static final int dp_162=0x7f0900bc;
    public static final int dp_163=0x7f0900bd;
    public static final int dp_164=0x7f0900be;
    public static final int dp_165=0x7f0900bf;
    public static final int dp_166=0x7f0900c0;
    public static final int dp_167=0x7f0900c1;
    public static final int dp_168=0x7f0900c2;
    public static final int dp_169=0x7f0900c3;
    public static final int dp_170=0x7f0900c4;
    public static final int dp_171=0x7f0900c5;
    public static final int dp_172=0x7f0900c6;
    public static final int dp_173=0x7f0900c7;
    public static final int dp_174=0x7f0900c8;
    public static final int dp_175=0x7f0900c9;
    public static final int dp_176=0x7f0900ca;
    public static final int dp_177=0x7f0900cb;
    public static final int dp_178=0x7f0900cc;
    public static final int dp_179=0x7f0900cd;
    public static final int dp_180=0x7f0900ce;
    public static final int dp_181=0x7f0900cf;
    public static final int dp_182=0x7f0900d0;
    public static final int dp_183=0x7f0900d1;
    public static final int dp_184=0x7f0900d2;
    public static final int dp_185=0x7f0900d3;
    public static final int dp_186=0x7f0900d4;
    public static final int dp_187=0x7f0900d5;
    public static final int dp_188=0x7f0900d6;
    public static final int dp_189=0x7f0900d7;
    public static final int dp_190=0x7f0900d8;
    public static final int dp_191=0x7f0900d9;
    public static final int dp_192=0x7f0900da;
    public static final int dp_193=0x7f0900db;
    public static final int dp_194=0x7f0900dc;
    public static final int dp_195=0x7f0900dd;
    public static final int dp_196=0x7f0900de;
    public static final int dp_197=0x7f0900df;
    public static final int dp_198=0x7f0900e0;
    public static final int dp_199=0x7f0900e1;
    public static final int dp_200=0x7f0900e2;
    public static final int dp_201=0x7f0900e3;
    public static final int dp_202=0x7f0900e4;
    public static final int dp_203=0x7f0900e5;
    public static final int dp_204=0x7f0900e6;
    public static final int dp_205=0x7f0900e7;
    public static final int dp_206=0x7f0900e8;
    public static final int dp_207=0x7f0900e9;
    public static final int dp_208=0x7f0900ea;
    public static final int dp_209=0x7f0900eb;
    public static final int dp_210=0x7f0900ec;
    public static final int dp_211=0x7f0900ed;
    public static final int dp_212=0x7f0900ee;
    public static final int dp_213=0x7f0900ef;
    public static final int dp_214=0x7f0900f0;
    public static final int dp_215=0x7f0900f1;
    public static final int dp_216=0x7f0900f2;
    public static final int dp_217=0x7f0900f3;
    public static final int dp_218=0x7f0900f4;
    public static final int dp_219=0x7f0900f5;
    public static final int dp_220=0x7f0900f6;
    public static final int dp_221=0x7f0900f7;
    public static final int dp_222=0x7f0900f8;
    public static final int dp_223=0x7f0900f9;
    public static final int dp_224=0x7f0900fa;
    public static final int dp_225=0x7f0900fb;
    public static final int dp_226=0x7f0900fc;
    public static final int dp_227=0x7f0900fd;
    public static final int dp_228=0x7f0900fe;
    public static final int dp_229=0x7f0900ff;
    public static final int dp_230=0x7f090100;
    public static final int dp_231=0x7f090101;
    public static final int dp_232=0x7f090102;
    public static final int dp_233=0x7f090103;
    public static final int dp_234=0x7f090104;
    public static final int dp_235=0x7f090105;
    public static final int dp_236=0x7f090106;
    public static final int dp_237=0x7f090107;
    public static final int dp_238=0x7f090108;
    public static final int dp_239=0x7f090109;
    public static final int dp_240=0x7f09010a;
    public static final int dp_241=0x7f09010b;
    public static final int dp_242=0x7f09010c;
    public static final int dp_243=0x7f09010d;
    public static final int dp_244=0x7f09010e;
    public static final int dp_245=0x7f09010f;
    public static final int dp_246=0x7f090110;
    public static final int dp_247=0x7f090111;
    public static final int dp_248=0x7f090112;
    public static final int dp_249=0x7f090113;
    public static final int dp_250=0x7f090114;
    public static final int dp_251=0x7f090115;
    public static final int dp_252=0x7f090116;
    public static final int dp_253=0x7f090117;
    public static final int dp_254=0x7f090118;
    public static final int dp_255=0x7f090119;
    public static final int dp_256=0x7f09011a;
    public static final int dp_257=0x7f09011b;
    public static final int dp_258=0x7f09011c;
    public static final int dp_259=0x7f09011d;
    public static final int dp_260=0x7f09011e;
    public static final int dp_261=0x7f09011f;
    public static final int dp_262=0x7f090120;
    public static final int dp_263=0x7f090121;
    public static final int dp_264=0x7f090122;
    public static final int dp_265=0x7f090123;
    public static final int dp_266=0x7f090124;
    public static final int dp_267=0x7f090125;
    public static final int dp_268=0x7f090126;
    public static final int dp_269=0x7f090127;
    public static final int dp_270=0x7f090128;
    public static final int dp_271=0x7f090129;
    public static final int dp_272=0x7f09012a;
    public static final int dp_273=0x7f09012b;
    public static final int dp_274=0x7f09012c;
    public static final int dp_275=0x7f09012d;
    public static final int dp_276=0x7f09012e;
    public static final int dp_277=0x7f09012f;
    public static final int dp_278=0x7f090130;
    public static final int dp_279=0x7f090131;
    public static final int dp_280=0x7f090132;
    public static final int dp_281=0x7f090133;
    public static final int dp_282=0x7f090134;
    public static final int dp_283=0x7f090135;
    public static final int dp_284=0x7f090136;
    public static final int dp_285=0x7f090137;
    public static final int dp_286=0x7f090138;
    public static final int dp_287=0x7f090139;
    public static final int dp_288=0x7f09013a;
    public static final int dp_289=0x7f09013b;
    public static final int dp_290=0x7f09013c;
    public static final int dp_291=0x7f09013d;
    public static final int dp_292=0x7f09013e;
    public static final int dp_293=0x7f09013f;
    public static final int dp_294=0x7f090140;
    public static final int dp_295=0x7f090141;
    public static final int dp_296=0x7f090142;
    public static final int dp_297=0x7f090143;
    public static final int dp_298=0x7f090144;
    public static final int dp_299=0x7f090145;
    public static final int dp_300=0x7f090146;
    public static final int dp_309=0x7f090147;
    public static final int dp_320=0x7f09014a;
    public static final int dp_349=0x7f090148;
    public static final int dp_380=0x7f090149;
    public static final int dp_1_5=0x7f090019;
    public static final int dp_4_5=0x7f09001d;
    public static final int dp_5_5=0x7f09001f;
    public static final int dp_b1=0x7f090000;
    public static final int dp_b2=0x7f090001;
    public static final int dp_b3=0x7f090002;
    public static final int dp_b4=0x7f090003;
    public static final int dp_b5=0x7f090004;
    public static final int dp_b6=0x7f090005;
    public static final int dp_b7=0x7f090006;
    public static final int dp_b8=0x7f090007;
    public static final int dp_b9=0x7f090008;
    public static final int dp_b10=0x7f090009;
    public static final int dp_b11=0x7f09000a;
    public static final int dp_b12=0x7f09000b;
    public static final int dp_b13=0x7f09000c;
    public static final int dp_b14=0x7f09000d;
    public static final int dp_b15=0x7f09000e;
    public static final int dp_b16=0x7f09000f;
    public static final int dp_b17=0x7f090010;
    public static final int dp_b18=0x7f090011;
    public static final int dp_b19=0x7f090012;
    public static final int dp_b20=0x7f090013;
    public static final int dp_b24=0x7f090014;
    public static final int dp_b35=0x7f090015;
    public static final int dp_b75=0x7f090016;
    public static final int dp_b200=0x7f090017;
    public static final int sp_1=0x7f09014b;
    public static final int sp_2=0x7f09014c;
    public static final int sp_3=0x7f09014d;
    public static final int sp_4=0x7f09014e;
    public static final int sp_5=0x7f09014f;
    public static final int sp_6=0x7f090150;
    public static final int sp_7=0x7f090151;
    public static final int sp_8=0x7f090152;
    public static final int sp_9=0x7f090153;
    public static final int sp_10=0x7f090154;
    public static final int sp_11=0x7f090155;
    public static final int sp_12=0x7f090156;
    public static final int sp_13=0x7f090157;
    public static final int sp_14=0x7f090158;
    public static final int sp_15=0x7f090159;
    public static final int sp_16=0x7f09015a;
    public static final int sp_17=0x7f09015b;
    public static final int sp_18=0x7f09015c;
    public static final int sp_19=0x7f09015d;
    public static final int sp_20=0x7f09015e;
    public static final int sp_21=0x7f09015f;
    public static final int sp_22=0x7f090160;
    public static final int sp_23=0x7f090161;
    public static final int sp_24=0x7f090162;
    public static final int sp_25=0x7f090163;
    public static final int sp_26=0x7f090164;
    public static final int sp_27=0x7f090165;
    public static final int sp_28=0x7f090166;
    public static final int sp_29=0x7f090167;
    public static final int sp_30=0x7f090168;
    public static final int sp_31=0x7f090169;
    public static final int sp_32=0x7f09016a;
    public static final int sp_33=0x7f09016b;
    public static final int sp_34=0x7f09016c;
    public static final int sp_35=0x7f09016d;
    public static final int sp_36=0x7f09016e;
    public static final int sp_37=0x7f09016f;
    public static final int sp_38=0x7f090170;
    public static final int sp_39=0x7f090171;
    public static final int sp_40=0x7f090172;
    public static final int sp_50=0x7f090173;
    public static final int sp_52=0x7f090174;
    public static final int sp_55=0x7f090175;
    public static final int sp_64=0x7f090176;
    public static final int sp_76=0x7f090177;
    public static final int sp_90=0x7f090178;
    public static final int sp_100=0x7f090179;
    public static final int sp_80=0x7f09017a;
  }
  public static final class drawable {
    public static final int about_icon=0x7f020000;
    public static final int actionbar_shadow=0x7f020001;
    public static final int audio_intro_bg=0x7f020002;
    public static final int audio_intro_bg_pressed=0x7f020003;
    public static final int audio_play_anim_1=0x7f020004;
    public static final int audio_play_anim_2=0x7f020005;
    public static final int audio_play_anim_3=0x7f020006;
    public static final int audio_play_bg_big=0x7f020007;
    public static final int avatar=0x7f020008;
    public static final int avatar_bg=0x7f020009;
    public static final int bg_blink_failed=0x7f02000a;
    public static final int bg_blink_passed=0x7f02000b;
    public static final int bg_flash_failed_big=0x7f02000c;
    public static final int bg_flash_passed_big=0x7f02000d;
    public static final int bg_flash_white_circle=0x7f02000e;
    public static final int bg_record_b=0x7f02000f;
    public static final int bg_record_s=0x7f020010;
    public static final int bg_segment_android=0x7f020011;
    public static final int bottom_correct_bg=0x7f020012;
    public static final int bottom_correct_bg_other=0x7f020013;
    public static final int bottom_wrong_bg=0x7f020014;
    public static final int bottom_wrong_bg_other=0x7f020015;
    public static final int btn_audio_play_bg=0x7f020016;
    public static final int btn_bg_black=0x7f020017;
    public static final int btn_bg_black_80=0x7f020018;
    public static final int btn_bg_black_80_pressed=0x7f020019;
    public static final int btn_bg_black_pressed=0x7f02001a;
    public static final int btn_bg_green=0x7f02001b;
    public static final int btn_bg_green_80=0x7f02001c;
    public static final int btn_bg_green_80_pressed=0x7f02001d;
    public static final int btn_bg_green_pause_80=0x7f02001e;
    public static final int btn_bg_green_pause_80_pressed=0x7f02001f;
    public static final int btn_bg_green_play_80=0x7f020020;
    public static final int btn_bg_green_play_80_pressed=0x7f020021;
    public static final int btn_bg_green_pressed=0x7f020022;
    public static final int btn_bg_red=0x7f020023;
    public static final int btn_bg_small_disable=0x7f020024;
    public static final int btn_bg_small_green=0x7f020025;
    public static final int btn_bg_white=0x7f020026;
    public static final int btn_bg_white_pressed=0x7f020027;
    public static final int btn_nxt_active=0x7f020028;
    public static final int btn_nxt_bg_small=0x7f020029;
    public static final int btn_nxt_disable=0x7f02002a;
    public static final int btn_pause=0x7f02002b;
    public static final int btn_pause_pressed=0x7f02002c;
    public static final int btn_popup_cancel=0x7f02002d;
    public static final int btn_popup_cancel_hit=0x7f02002e;
    public static final int btn_popup_submit=0x7f02002f;
    public static final int btn_popup_submit_hit=0x7f020030;
    public static final int btn_popup_warning=0x7f020031;
    public static final int btn_popup_warning_hit=0x7f020032;
    public static final int btn_record_bg=0x7f020033;
    public static final int color_next_selector=0x7f020034;
    public static final int correct_feedback=0x7f020035;
    public static final int correct_feedback_other=0x7f020036;
    public static final int counter_dot_green=0x7f020037;
    public static final int default_avatar=0x7f020038;
    public static final int dialogue_audio_bg=0x7f020039;
    public static final int dialogue_audio_bg_pressed=0x7f02003a;
    public static final int dialogue_bg_gray=0x7f02003b;
    public static final int dialogue_bg_white=0x7f02003c;
    public static final int dialogue_feedback_bg=0x7f02003d;
    public static final int feedback_icon_failed=0x7f02003e;
    public static final int feedback_icon_failed_yellow=0x7f02003f;
    public static final int feedback_icon_good=0x7f020040;
    public static final int feedback_icon_good_blue=0x7f020041;
    public static final int feedback_icon_ok=0x7f020042;
    public static final int feedback_score_bg_blue=0x7f020043;
    public static final int feedback_score_bg_failed_yellow=0x7f020044;
    public static final int female=0x7f020045;
    public static final int ic_launcher=0x7f020046;
    public static final int icon=0x7f020047;
    public static final int icon_americasound=0x7f020048;
    public static final int icon_audio_play_anim_1=0x7f020049;
    public static final int icon_audio_play_anim_2=0x7f02004a;
    public static final int icon_bad=0x7f02004b;
    public static final int icon_feedback=0x7f02004c;
    public static final int icon_info=0x7f02004d;
    public static final int icon_leeson_passed=0x7f02004e;
    public static final int icon_record_b=0x7f02004f;
    public static final int icon_record_s=0x7f020050;
    public static final int icon_setting=0x7f020051;
    public static final int intro_1=0x7f020052;
    public static final int intro_2=0x7f020053;
    public static final int intro_3=0x7f020054;
    public static final int intro_pagecontrol_dot_green=0x7f020055;
    public static final int intro_pagecontrol_dot_white=0x7f020056;
    public static final int logo_pagefoot=0x7f020057;
    public static final int mask_avatar_72=0x7f020058;
    public static final int mask_recordprogress_b=0x7f020059;
    public static final int mask_recordprogress_s=0x7f02005a;
    public static final int middle_correct_bg=0x7f02005b;
    public static final int middle_correct_bg_other=0x7f02005c;
    public static final int middle_wrong_bg=0x7f02005d;
    public static final int middle_wrong_bg_other=0x7f02005e;
    public static final int pagenumber_bg=0x7f02005f;
    public static final int progress_bg_gray=0x7f020060;
    public static final int progress_bg_green=0x7f020061;
    public static final int progress_dot_active=0x7f020062;
    public static final int progress_dot_gray=0x7f020063;
    public static final int progress_lesson=0x7f020064;
    public static final int progress_report_play=0x7f020065;
    public static final int progress_web=0x7f020066;
    public static final int quiz_bg=0x7f020067;
    public static final int repeat_bg_segment=0x7f020068;
    public static final int repeat_report_bg=0x7f020069;
    public static final int report_bg=0x7f02006a;
    public static final int selector_bg_next_btn=0x7f02006b;
    public static final int selector_btn_bg_black=0x7f02006c;
    public static final int selector_btn_bg_black_80=0x7f02006d;
    public static final int selector_btn_bg_green=0x7f02006e;
    public static final int selector_btn_bg_green_80=0x7f02006f;
    public static final int selector_btn_pause=0x7f020070;
    public static final int selector_btnpopup_cancel=0x7f020071;
    public static final int selector_btnpopup_del=0x7f020072;
    public static final int selector_btnpopup_submit=0x7f020073;
    public static final int selector_quiz_report_play=0x7f020074;
    public static final int selector_selection_text_color=0x7f020075;
    public static final int selector_small_bg_next_btn=0x7f020076;
    public static final int selector_unit_page_dot=0x7f020077;
    public static final int shape_all_corner_noborder=0x7f020078;
    public static final int startup=0x7f020079;
    public static final int title_bar_shadow=0x7f02007a;
    public static final int title_logo=0x7f02007b;
    public static final int titlebar_shadow=0x7f02007c;
    public static final int umeng_common_gradient_green=0x7f02007d;
    public static final int umeng_common_gradient_orange=0x7f02007e;
    public static final int umeng_common_gradient_red=0x7f02007f;
    public static final int umeng_update_button_cancel_bg_focused=0x7f020080;
    public static final int umeng_update_button_cancel_bg_normal=0x7f020081;
    public static final int umeng_update_button_cancel_bg_selector=0x7f020082;
    public static final int umeng_update_button_cancel_bg_tap=0x7f020083;
    public static final int umeng_update_button_close_bg_selector=0x7f020084;
    public static final int umeng_update_button_ok_bg_focused=0x7f020085;
    public static final int umeng_update_button_ok_bg_normal=0x7f020086;
    public static final int umeng_update_button_ok_bg_selector=0x7f020087;
    public static final int umeng_update_button_ok_bg_tap=0x7f020088;
    public static final int umeng_update_close_bg_normal=0x7f020089;
    public static final int umeng_update_close_bg_tap=0x7f02008a;
    public static final int umeng_update_dialog_bg=0x7f02008b;
    public static final int umeng_update_title_bg=0x7f02008c;
    public static final int umeng_update_wifi_disable=0x7f02008d;
    public static final int unit_page_dot_active=0x7f02008e;
    public static final int unit_page_dot_gray=0x7f02008f;
    public static final int video_pause=0x7f020090;
    public static final int video_play=0x7f020091;
    public static final int video_play_btn=0x7f020092;
    public static final int wrong_feedback=0x7f020093;
    public static final int wrong_feedback_other=0x7f020094;
  }
  public static final class id {
    public static final int unit_x=0x7f0b0000;
    public static final int unit_y=0x7f0b0001;
    public static final int unit_radius=0x7f0b0002;
    public static final int unit_view=0x7f0b0003;
    public static final int version_text=0x7f0b0004;
    public static final int app_desc=0x7f0b0005;
    public static final int user_container=0x7f0b0006;
    public static final int user_name_text=0x7f0b0007;
    public static final int user_id_text=0x7f0b0008;
    public static final int sign_out_btn=0x7f0b0009;
    public static final int copyright=0x7f0b000a;
    public static final int back_btn=0x7f0b000b;
    public static final int head_group=0x7f0b000c;
    public static final int progress_text=0x7f0b000e;
    public static final int titleProgressBar=0x7f0b000d;
    public static final int lesson_container=0x7f0b000f;
    public static final int next_text=0x7f0b0010;
    public static final int lesson_name=0x7f0b0011;
    public static final int scroll_view=0x7f0b0012;
    public static final int avatar_image=0x7f0b0013;
    public static final int word_view=0x7f0b0014;
    public static final int sentence_view=0x7f0b0015;
    public static final int sentence_text=0x7f0b0016;
    public static final int question_view=0x7f0b0017;
    public static final int choiceA_view=0x7f0b0018;
    public static final int choiceA_text=0x7f0b0019;
    public static final int choiceA_answer_text=0x7f0b001a;
    public static final int choiceA_answer_icon=0x7f0b001b;
    public static final int choiceB_view=0x7f0b001c;
    public static final int choiceB_text=0x7f0b001d;
    public static final int choiceB_answer_text=0x7f0b001e;
    public static final int choiceB_answer_icon=0x7f0b001f;
    public static final int question_desc=0x7f0b0020;
    public static final int video_view=0x7f0b0021;
    public static final int video_desc=0x7f0b0023;
    public static final int audio_desc=0x7f0b0024;
    public static final int audio_view=0x7f0b0025;
    public static final int play_btn=0x7f0b0022;
    public static final int gifVolume_image=0x7f0b0026;
    public static final int volume_image=0x7f0b0027;
    public static final int question_title=0x7f0b0028;
    public static final int desc_view=0x7f0b0029;
    public static final int word_title=0x7f0b002a;
    public static final int word_sub_title=0x7f0b002b;
    public static final int sentence_title=0x7f0b002c;
    public static final int sentence_sub_title=0x7f0b002d;
    public static final int media_view=0x7f0b002e;
    public static final int lesson_player=0x7f0b002f;
    public static final int audio_recorder=0x7f0b0030;
    public static final int user_player=0x7f0b0031;
    public static final int feedback_view=0x7f0b0032;
    public static final int intro_text=0x7f0b0033;
    public static final int intro_indicator=0x7f0b0034;
    public static final int viewpager=0x7f0b0035;
    public static final int login_btn=0x7f0b0036;
    public static final int avatarMask_view=0x7f0b0037;
    public static final int player_btn_bg=0x7f0b0038;
    public static final int player_btn=0x7f0b0039;
    public static final int player_roundBar=0x7f0b003a;
    public static final int dialog_panel=0x7f0b003b;
    public static final int dialog_title_panel=0x7f0b003c;
    public static final int dialog_title=0x7f0b003d;
    public static final int dialog_message_panel=0x7f0b003e;
    public static final int dialog_message=0x7f0b003f;
    public static final int dialog_message_plus=0x7f0b0040;
    public static final int dialog_buttons=0x7f0b0041;
    public static final int dialog_yes=0x7f0b0042;
    public static final int dialog_no=0x7f0b0043;
    public static final int dialog_cancel=0x7f0b0044;
    public static final int auto_stop_switch=0x7f0b0045;
    public static final int progress_bar=0x7f0b0046;
    public static final int quiz_layout=0x7f0b0047;
    public static final int stop_btn=0x7f0b0048;
    public static final int stop_view=0x7f0b0049;
    public static final int quiz_replay=0x7f0b004a;
    public static final int quiz_continue=0x7f0b004b;
    public static final int quiz_exit=0x7f0b004c;
    public static final int quiz_speak_first=0x7f0b004d;
    public static final int quiz_countdown_1=0x7f0b004e;
    public static final int quiz_countdown_2=0x7f0b004f;
    public static final int quiz_countdown_3=0x7f0b0050;
    public static final int quiz_exchange=0x7f0b0051;
    public static final int avatar_mask=0x7f0b0052;
    public static final int avatar_progress=0x7f0b0053;
    public static final int quiz_sentence=0x7f0b0054;
    public static final int avatar_container=0x7f0b0055;
    public static final int quiz_list=0x7f0b0056;
    public static final int quiz_start=0x7f0b0057;
    public static final int quiz_type=0x7f0b0058;
    public static final int quiz_title=0x7f0b0059;
    public static final int scoreview=0x7f0b005a;
    public static final int en_text=0x7f0b005b;
    public static final int cn_text=0x7f0b005c;
    public static final int quiz_view=0x7f0b0064;
    public static final int quiz_result_text=0x7f0b0063;
    public static final int blink_view=0x7f0b0061;
    public static final int badge_image=0x7f0b0062;
    public static final int capture_view=0x7f0b0060;
    public static final int progress=0x7f0b005e;
    public static final int quiz_content=0x7f0b005f;
    public static final int border_view=0x7f0b005d;
    public static final int quiz_title_text=0x7f0b0065;
    public static final int score_info_view=0x7f0b0066;
    public static final int quiz_score_text=0x7f0b0067;
    public static final int quiz_word_count=0x7f0b0069;
    public static final int quiz_word_count_title=0x7f0b0068;
    public static final int quiz_sentence_count=0x7f0b006b;
    public static final int quiz_sentence_count_title=0x7f0b006a;
    public static final int quiz_report_title_text=0x7f0b006c;
    public static final int quiz_report_view=0x7f0b006d;
    public static final int sentence_group=0x7f0b006e;
    public static final int playall_view=0x7f0b0070;
    public static final int toolbar_group=0x7f0b006f;
    public static final int quiz_result_complete=0x7f0b0071;
    public static final int quiz_result_exit=0x7f0b0072;
    public static final int quiz_result_replay=0x7f0b0073;
    public static final int avatar_bg_imageview=0x7f0b0074;
    public static final int normal_bg_view=0x7f0b0075;
    public static final int record_bg_view=0x7f0b0076;
    public static final int record_roundBar=0x7f0b0077;
    public static final int record_umbrella_view=0x7f0b0078;
    public static final int record_mic_view=0x7f0b0079;
    public static final int score_imageview=0x7f0b007a;
    public static final int score_text=0x7f0b007b;
    public static final int umeng_common_progress_text=0x7f0b007c;
    public static final int umeng_common_notification_controller=0x7f0b007d;
    public static final int umeng_common_rich_notification_continue=0x7f0b007e;
    public static final int umeng_common_rich_notification_cancel=0x7f0b007f;
    public static final int umeng_common_notification=0x7f0b0080;
    public static final int umeng_common_title=0x7f0b0081;
    public static final int umeng_common_progress_bar=0x7f0b0082;
    public static final int umeng_update_wifi_indicator=0x7f0b0083;
    public static final int umeng_update_id_close=0x7f0b0084;
    public static final int umeng_update_content=0x7f0b0085;
    public static final int umeng_update_id_cancel=0x7f0b0087;
    public static final int umeng_update_id_ok=0x7f0b0086;
    public static final int umeng_update_id_ignore=0x7f0b0088;
    public static final int content_container=0x7f0b008a;
    public static final int unit_detail_root=0x7f0b0089;
    public static final int download_content=0x7f0b008b;
    public static final int download_info=0x7f0b008e;
    public static final int lesson_list=0x7f0b008f;
    public static final int unit_download_container=0x7f0b008c;
    public static final int unit_progress=0x7f0b008d;
    public static final int root=0x7f0b0091;
    public static final int unit_layout=0x7f0b0090;
    public static final int header=0x7f0b0092;
    public static final int content=0x7f0b0094;
    public static final int footer=0x7f0b0095;
    public static final int unit_page_indicator=0x7f0b0093;
    public static final int logo_image=0x7f0b0096;
    public static final int setting_button=0x7f0b0097;
    public static final int info_button=0x7f0b0098;
    public static final int feedback_button=0x7f0b0099;
    public static final int animateUnitView=0x7f0b009a;
    public static final int upgrade_view=0x7f0b009b;
    public static final int icon_img=0x7f0b009c;
    public static final int back_text=0x7f0b009f;
    public static final int updateforce_text=0x7f0b009d;
    public static final int updateforce_btn=0x7f0b009e;
    public static final int webview=0x7f0b00a0;
  }
  public static final class layout {
    public static final int divider=0x7f030000;
    public static final int info_layout=0x7f030001;
    public static final int lesson=0x7f030002;
    public static final int lesson_bottom=0x7f030003;
    public static final int lesson_layout=0x7f030004;
    public static final int lesson_listen_layout=0x7f030005;
    public static final int lesson_selection=0x7f030006;
    public static final int lesson_video=0x7f030007;
    public static final int lesson_voice_intro=0x7f030008;
    public static final int lesson_word_record=0x7f030009;
    public static final int main_layout=0x7f03000a;
    public static final int player=0x7f03000b;
    public static final int popup_dialog=0x7f03000c;
    public static final int preference=0x7f03000d;
    public static final int progressview=0x7f03000e;
    public static final int quiz=0x7f03000f;
    public static final int quiz_indcator=0x7f030010;
    public static final int quiz_item_left=0x7f030011;
    public static final int quiz_item_right=0x7f030012;
    public static final int quiz_preview=0x7f030013;
    public static final int quiz_preview_item=0x7f030014;
    public static final int quiz_report_item=0x7f030015;
    public static final int quiz_result=0x7f030016;
    public static final int recorder=0x7f030017;
    public static final int recorder_s=0x7f030018;
    public static final int score=0x7f030019;
    public static final int splash=0x7f03001a;
    public static final int umeng_common_download_notification=0x7f03001b;
    public static final int umeng_update_dialog=0x7f03001c;
    public static final int unit_detail_layout=0x7f03001d;
    public static final int unit_layout_content=0x7f03001e;
    public static final int unit_main=0x7f03001f;
    public static final int updateforce=0x7f030020;
    public static final int webview=0x7f030021;
  }
  public static final class raw {
    public static final int choose_description=0x7f050000;
    public static final int score_description=0x7f050001;
  }
  public static final class string {
    public static final int UMAppUpdate=0x7f060014;
    public static final int UMBreak_Network=0x7f06000c;
    public static final int UMDialog_InstallAPK=0x7f060018;
    public static final int UMGprsCondition=0x7f060012;
    public static final int UMIgnore=0x7f060016;
    public static final int UMNewVersion=0x7f06000e;
    public static final int UMNotNow=0x7f060015;
    public static final int UMTargetSize=0x7f060011;
    public static final int UMToast_IsUpdating=0x7f060017;
    public static final int UMUpdateContent=0x7f06000f;
    public static final int UMUpdateNow=0x7f060013;
    public static final int UMUpdateSize=0x7f060010;
    public static final int UMUpdateTitle=0x7f06000d;
    public static final int app_back=0x7f060030;
    public static final int app_exit=0x7f060031;
    public static final int app_name=0x7f060019;
    public static final int cancel=0x7f06001a;
    public static final int infoActivity_app_desc=0x7f06002e;
    public static final int infoActivity_copyright=0x7f06002f;
    public static final int infoActivity_user_id=0x7f06002c;
    public static final int infoActivity_version=0x7f06002d;
    public static final int negative=0x7f06001c;
    public static final int positive=0x7f06001b;
    public static final int tamper=0x7f060028;
    public static final int tryagain=0x7f06001d;
    public static final int umeng_common_action_cancel=0x7f060004;
    public static final int umeng_common_action_continue=0x7f060003;
    public static final int umeng_common_action_info_exist=0x7f060000;
    public static final int umeng_common_action_pause=0x7f060002;
    public static final int umeng_common_download_failed=0x7f060009;
    public static final int umeng_common_download_finish=0x7f06000a;
    public static final int umeng_common_download_notification_prefix=0x7f060005;
    public static final int umeng_common_info_interrupt=0x7f060001;
    public static final int umeng_common_network_break_alert=0x7f060008;
    public static final int umeng_common_patch_finish=0x7f06000b;
    public static final int umeng_common_start_download_notification=0x7f060006;
    public static final int umeng_common_start_patch_notification=0x7f060007;
    public static final int update_downloading=0x7f060023;
    public static final int update_expire=0x7f060022;
    public static final int update_failed=0x7f060026;
    public static final int update_google_message=0x7f06001f;
    public static final int update_google_title=0x7f06001e;
    public static final int update_nonew=0x7f060020;
    public static final int update_nowifi=0x7f060021;
    public static final int update_result=0x7f060024;
    public static final int update_start=0x7f060025;
    public static final int update_success=0x7f060027;
    public static final int updateforce_btn=0x7f060029;
    public static final int updateforce_content=0x7f06002b;
    public static final int updateforce_title=0x7f06002a;
    public static final int LessonListenChoiceFragment_word_question=0x7f060032;
    public static final int lessonRecordFragment_word_question=0x7f060033;
    public static final int lessonRecordFragment_sentence_question=0x7f060034;
    public static final int quizActivity_replay=0x7f060035;
    public static final int quizActivity_continue=0x7f060036;
    public static final int quizActivity_exit=0x7f060037;
    public static final int quizActivity_exchange_role=0x7f060038;
    public static final int quizResultActivity_passed=0x7f060039;
    public static final int quizResultActivity_failed=0x7f06003a;
    public static final int quizResultActivity_encourage=0x7f06003b;
    public static final int unitDetailPage_download_complete=0x7f06003c;
    public static final int unitDetailPage_downloading=0x7f06003d;
    public static final int unitDetailPage_download_failed=0x7f06003e;
    public static final int unitDetailPage_download=0x7f06003f;
    public static final int unitMapActivity_feedback_title=0x7f060040;
    public static final int unitMapActivity_feedback_holder=0x7f060041;
    public static final int unitMapActivity_feedback_user=0x7f060042;
    public static final int unitMapActivity_feedback_chooser=0x7f060043;
  }
  public static final class style {
    public static final int AppBaseTheme=0x7f070000;
    public static final int AppTheme=0x7f070001;
    public static final int Dialog_Fullscreen=0x7f070002;
    public static final int InverseText=0x7f070003;
    public static final int MyDialogBtn=0x7f070004;
    public static final int animstyle_dialog_in_zoom=0x7f070005;
    public static final int UpgradeText=0x7f070006;
    public static final int SplashTheme=0x7f070007;
  }
  public static final class styleable {
    /**
           Attributes that can be used with a AnyTextViewFont.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #AnyTextViewFont_typeface}</code></td><td></td></tr>
           </table>
           @see #AnyTextViewFont_typeface
         */
    public static final int[] AnyTextViewFont={
      0x7f01000c
    };
    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#typeface}
          attribute's value can be found in the {@link #AnyTextViewFont} array.
          @attr name com.liulishuo.chipstone:typeface
        */
    public static final int AnyTextViewFont_typeface = 0;

    /**
           Attributes that can be used with a LessonButton.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #LessonButton_lesson_btn_text}</code></td><td></td></tr>
           </table>
           @see #LessonButton_lesson_btn_text
         */
    public static final int[] LessonButton={
      0x7f01001c
    };
    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#lesson_btn_text}
          attribute's value can be found in the {@link #LessonButton} array.
          @attr name com.liulishuo.chipstone:lesson_btn_text
        */
    public static final int LessonButton_lesson_btn_text = 0;

    /**
           Attributes that can be used with a NoFontPaddingTextView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #NoFontPaddingTextView_no_font_textSize}</code></td><td></td></tr>
           <tr><td><code>{@link #NoFontPaddingTextView_no_font_text}</code></td><td></td></tr>
           <tr><td><code>{@link #NoFontPaddingTextView_no_font_textColor}</code></td><td></td></tr>
           <tr><td><code>{@link #NoFontPaddingTextView_no_font_typeface}</code></td><td></td></tr>
           </table>
           @see #NoFontPaddingTextView_no_font_textSize
           @see #NoFontPaddingTextView_no_font_text
           @see #NoFontPaddingTextView_no_font_textColor
           @see #NoFontPaddingTextView_no_font_typeface
         */
    public static final int[] NoFontPaddingTextView={
      0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010
    };
    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#no_font_text}
          attribute's value can be found in the {@link #NoFontPaddingTextView} array.
          @attr name com.liulishuo.chipstone:no_font_text
        */
    public static final int NoFontPaddingTextView_no_font_text = 1;

    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#no_font_textColor}
          attribute's value can be found in the {@link #NoFontPaddingTextView} array.
          @attr name com.liulishuo.chipstone:no_font_textColor
        */
    public static final int NoFontPaddingTextView_no_font_textColor = 2;

    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#no_font_textSize}
          attribute's value can be found in the {@link #NoFontPaddingTextView} array.
          @attr name com.liulishuo.chipstone:no_font_textSize
        */
    public static final int NoFontPaddingTextView_no_font_textSize = 0;

    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#no_font_typeface}
          attribute's value can be found in the {@link #NoFontPaddingTextView} array.
          @attr name com.liulishuo.chipstone:no_font_typeface
        */
    public static final int NoFontPaddingTextView_no_font_typeface = 3;

    /**
           Attributes that can be used with a Record.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #Record_r_small}</code></td><td></td></tr>
           <tr><td><code>{@link #Record_r_shownormalbg}</code></td><td></td></tr>
           </table>
           @see #Record_r_small
           @see #Record_r_shownormalbg
         */
    public static final int[] Record={
      0x7f01000a, 0x7f01000b
    };
    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#r_shownormalbg}
          attribute's value can be found in the {@link #Record} array.
          @attr name com.liulishuo.chipstone:r_shownormalbg
        */
    public static final int Record_r_shownormalbg = 1;

    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#r_small}
          attribute's value can be found in the {@link #Record} array.
          @attr name com.liulishuo.chipstone:r_small
        */
    public static final int Record_r_small = 0;

    /**
           Attributes that can be used with a RoundImage.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #RoundImage_rv_radius}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundImage_rv_circle}</code></td><td></td></tr>
           </table>
           @see #RoundImage_rv_radius
           @see #RoundImage_rv_circle
         */
    public static final int[] RoundImage={
      0x7f010000, 0x7f010001
    };
    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#rv_circle}
          attribute's value can be found in the {@link #RoundImage} array.
          @attr name com.liulishuo.chipstone:rv_circle
        */
    public static final int RoundImage_rv_circle = 1;

    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#rv_radius}
          attribute's value can be found in the {@link #RoundImage} array.
          @attr name com.liulishuo.chipstone:rv_radius
        */
    public static final int RoundImage_rv_radius = 0;

    /**
           Attributes that can be used with a RoundProgressBar.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #RoundProgressBar_max}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_rb_defaultvalue}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_fill}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_paint_width}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_paint_color}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_show_bottom}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_inside_interval}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_bottom_color}</code></td><td></td></tr>
           </table>
           @see #RoundProgressBar_max
           @see #RoundProgressBar_rb_defaultvalue
           @see #RoundProgressBar_fill
           @see #RoundProgressBar_paint_width
           @see #RoundProgressBar_paint_color
           @see #RoundProgressBar_show_bottom
           @see #RoundProgressBar_inside_interval
           @see #RoundProgressBar_bottom_color
         */
    public static final int[] RoundProgressBar={
      0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
      0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009
    };
    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#bottom_color}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.liulishuo.chipstone:bottom_color
        */
    public static final int RoundProgressBar_bottom_color = 7;

    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#fill}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.liulishuo.chipstone:fill
        */
    public static final int RoundProgressBar_fill = 2;

    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#inside_interval}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.liulishuo.chipstone:inside_interval
        */
    public static final int RoundProgressBar_inside_interval = 6;

    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#max}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.liulishuo.chipstone:max
        */
    public static final int RoundProgressBar_max = 0;

    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#paint_color}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.liulishuo.chipstone:paint_color
        */
    public static final int RoundProgressBar_paint_color = 4;

    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#paint_width}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.liulishuo.chipstone:paint_width
        */
    public static final int RoundProgressBar_paint_width = 3;

    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#rb_defaultvalue}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.liulishuo.chipstone:rb_defaultvalue
        */
    public static final int RoundProgressBar_rb_defaultvalue = 1;

    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#show_bottom}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name com.liulishuo.chipstone:show_bottom
        */
    public static final int RoundProgressBar_show_bottom = 5;

    /**
           Attributes that can be used with a UnitView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #UnitView_position_x}</code></td><td></td></tr>
           <tr><td><code>{@link #UnitView_position_y}</code></td><td></td></tr>
           <tr><td><code>{@link #UnitView_page_index}</code></td><td></td></tr>
           <tr><td><code>{@link #UnitView_radius}</code></td><td></td></tr>
           <tr><td><code>{@link #UnitView_text_size_mul}</code></td><td></td></tr>
           <tr><td><code>{@link #UnitView_unitview_enable_color}</code></td><td></td></tr>
           <tr><td><code>{@link #UnitView_need_resize}</code></td><td></td></tr>
           <tr><td><code>{@link #UnitView_text}</code></td><td></td></tr>
           <tr><td><code>{@link #UnitView_unit_view_typeface}</code></td><td></td></tr>
           <tr><td><code>{@link #UnitView_need_draw_line}</code></td><td></td></tr>
           <tr><td><code>{@link #UnitView_unitview_enabled}</code></td><td></td></tr>
           </table>
           @see #UnitView_position_x
           @see #UnitView_position_y
           @see #UnitView_page_index
           @see #UnitView_radius
           @see #UnitView_text_size_mul
           @see #UnitView_unitview_enable_color
           @see #UnitView_need_resize
           @see #UnitView_text
           @see #UnitView_unit_view_typeface
           @see #UnitView_need_draw_line
           @see #UnitView_unitview_enabled
         */
    public static final int[] UnitView={
      0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
      0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
      0x7f010019, 0x7f01001a, 0x7f01001b
    };
    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#need_draw_line}
          attribute's value can be found in the {@link #UnitView} array.
          @attr name com.liulishuo.chipstone:need_draw_line
        */
    public static final int UnitView_need_draw_line = 9;

    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#unitview_enabled}
          attribute's value can be found in the {@link #UnitView} array.
          @attr name com.liulishuo.chipstone:unitview_enabled
        */
    public static final int UnitView_unitview_enabled = 10;

    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#need_resize}
          attribute's value can be found in the {@link #UnitView} array.
          @attr name com.liulishuo.chipstone:need_resize
        */
    public static final int UnitView_need_resize = 6;

    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#page_index}
          attribute's value can be found in the {@link #UnitView} array.
          @attr name com.liulishuo.chipstone:page_index
        */
    public static final int UnitView_page_index = 2;

    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#position_x}
          attribute's value can be found in the {@link #UnitView} array.
          @attr name com.liulishuo.chipstone:position_x
        */
    public static final int UnitView_position_x = 0;

    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#position_y}
          attribute's value can be found in the {@link #UnitView} array.
          @attr name com.liulishuo.chipstone:position_y
        */
    public static final int UnitView_position_y = 1;

    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#radius}
          attribute's value can be found in the {@link #UnitView} array.
          @attr name com.liulishuo.chipstone:radius
        */
    public static final int UnitView_radius = 3;

    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#text}
          attribute's value can be found in the {@link #UnitView} array.
          @attr name com.liulishuo.chipstone:text
        */
    public static final int UnitView_text = 7;

    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#text_size_mul}
          attribute's value can be found in the {@link #UnitView} array.
          @attr name com.liulishuo.chipstone:text_size_mul
        */
    public static final int UnitView_text_size_mul = 4;

    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#unit_view_typeface}
          attribute's value can be found in the {@link #UnitView} array.
          @attr name com.liulishuo.chipstone:unit_view_typeface
        */
    public static final int UnitView_unit_view_typeface = 8;

    /**
          <p>This symbol is the offset where the {@link com.liulishuo.chipstone.R.attr#unitview_enable_color}
          attribute's value can be found in the {@link #UnitView} array.
          @attr name com.liulishuo.chipstone:unitview_enable_color
        */
    public static final int UnitView_unitview_enable_color = 5;
  };
}
