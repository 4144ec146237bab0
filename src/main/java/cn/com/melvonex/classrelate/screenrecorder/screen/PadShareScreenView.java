/*
 * Runs two looping animations that each start their own next step: a large sequence on iv01–iv06
 * and a smaller copy on view_s1–view_s6, both inside a layout inflated into this RelativeLayout.
 * Each constructor inflates the layout, builds both animator chains and starts them, the small
 * loop at once and the large one 300 ms later. In each chain, iv01 fades in, then iv02 and iv03
 * fade in, then iv04 and then iv05. After that iv01 scales up and slides away while iv06 slides in
 * and fades out, then the state is reset and the loop restarts after 1000 ms. The two chains share
 * only the duration constants and never wait on each other.
 */
package cn.com.melvonex.classrelate.screenrecorder.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.melvonex.classrelate.R;

/**
 * 无缝传屏的动画
 */
public class PadShareScreenView extends RelativeLayout{
	/**
	 * Views of the large sequence. They are bound in initViews, so every constructor must call
	 * initViews before init builds animators on them.
	 */
	private ImageView iv01, iv02, iv03, iv04, iv05, iv06;
	private ImageView view_s1, view_s2, view_s3, view_s4, view_s5, view_s6;
	/**
	 * Animators of the large sequence. Each is built once in initBigAnim and reused on every loop,
	 * so any state a cycle leaves behind must be reset at the end of that cycle.
	 */
	private ObjectAnimator iv01_fadeInOut, iv01_scaleX, iv01_scaleY, iv01_translate, iv04_alpha, iv05_alpah, iv06_anim_fade, iv06_translate;
	private ValueAnimator iv0203_alpha;
	/**
	 * Same roles as above, for the small sequence on view_s1–view_s6.
	 */
	private ObjectAnimator s_iv01_fadeInOut, s_iv01_scaleX, s_iv01_scaleY, s_iv01_translate, s_iv04_alpha, s_iv05_alpah, s_iv06_fade, s_iv06_translate;
	private ValueAnimator s_iv0203_alpha;
	
	/**
	 * Durations in milliseconds, shared by both sequences. If each animated value passes 0.5 near
	 * mid-duration, a cycle runs about 300 + 150 + 200 + 200 + 200 (post) + 800 + 1300 + 500 =
	 * 3650 ms, then sits idle for 1000 ms.
	 */
	private final int VIEW01_FADE_TIME = 600;
	private final int VIEW01_SCALE_TIME = 800;
	private final int VIEW01_TRANSLATE_TIME = 1300;
	
	private final int VIEW0203_FADE_TIME = 300;
	
	private final int VIEW04_FADE_TIME = 200;
	
	private final int VIEW05_FADE_TIME = 200;
	
	private final int VIEW06_TRANSLATE_TIME = 1300;
	private final int VIEW06_FADE_TIME = 500;
	
	/**
	 * One-shot guards. Update listeners fire on every frame, so without these the follow-on
	 * animators would restart on each frame past 0.5. They are cleared only when the iv06 or
	 * view_s6 fade ends.
	 */
	private boolean hasStartView0203 = false;
	private boolean hasStartView04 = false;
	private boolean s_hasStartView0203 = false;
	private boolean s_hasStartView04 = false;
	
	private Context mContext;
	/**
	 * Because this view is passed as the parent, View.inflate returns this layout with the
	 * inflated children attached.
	 */
	private View view;
	
	public PadShareScreenView(Context context) {
		super(context);
		this.mContext = context;
		initViews();
		init();
	}
	
	public PadShareScreenView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initViews();
		init();
	}
	
	public PadShareScreenView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initViews();
		init();
	}
	
	/**
	 * Inflates the layout into this view and binds the twelve ImageViews the animators target.
	 */
	private void initViews() {
		view = View.inflate(mContext, R.layout.module_class_padsharescreen_anim_view, this);
		
		iv01 = (ImageView) view.findViewById(R.id.iv01);
		iv02 = (ImageView) view.findViewById(R.id.iv02);
		iv03 = (ImageView) view.findViewById(R.id.iv03);
		iv04 = (ImageView) view.findViewById(R.id.iv04);
		iv05 = (ImageView) view.findViewById(R.id.iv05);
		iv06 = (ImageView) view.findViewById(R.id.iv06);
		
		view_s1 = (ImageView) view.findViewById(R.id.view_s1);
		view_s2 = (ImageView) view.findViewById(R.id.view_s2);
		view_s3 = (ImageView) view.findViewById(R.id.view_s3);
		view_s4 = (ImageView) view.findViewById(R.id.view_s4);
		view_s5 = (ImageView) view.findViewById(R.id.view_s5);
		view_s6 = (ImageView) view.findViewById(R.id.view_s6);
	}
	
	/**
	 * Only the first fade of each loop is started here; every later step is started from
	 * listeners. The 300 ms post puts the large loop behind the small one.
	 */
	private void init() {
		initBigAnim();
		initSmallAnim();
		
		//开启循环动画
		s_iv01_fadeInOut.start();
		postDelayed(new Runnable() {
			@Override
			public void run() {
				iv01_fadeInOut.start();
			}
		}, 300);
	}

	/**
	 * Creates the large-sequence animators and wires them into a chain. Nothing starts here.
	 */
	private void initBigAnim() {
		iv01_fadeInOut = ObjectAnimator.ofFloat(iv01, "alpha", 0f, 1f);
    	iv01_fadeInOut.setDuration(VIEW01_FADE_TIME);
    	
    	iv01_scaleX = ObjectAnimator.ofFloat(iv01, "scaleX", 1f, 4.5f);
    	iv01_scaleX.setDuration(VIEW01_SCALE_TIME);
    	iv01_scaleY = ObjectAnimator.ofFloat(iv01, "scaleY", 1f, 3.5f);
    	iv01_scaleY.setDuration(VIEW01_SCALE_TIME);
    	
    	// Slides iv01 2000 px to the right over 1300 ms, the same duration as the iv06 slide that
    	// starts with it.
    	iv01_translate = ObjectAnimator.ofFloat(iv01, "translationX", 0, 2000f);
		iv01_translate.setDuration(VIEW01_TRANSLATE_TIME);
    	
    	// Goes from 0 to 1. Its update listener applies the value, writing the same alpha to both
    	// iv02 and iv03.
    	iv0203_alpha = ValueAnimator.ofFloat(0f, 1f);
    	iv0203_alpha.setTarget(iv02);
    	iv0203_alpha.setDuration(VIEW0203_FADE_TIME);
    	
    	iv04_alpha = ObjectAnimator.ofFloat(iv04, "alpha", 0, 1f);
    	iv04_alpha.setDuration(VIEW04_FADE_TIME);
    	
    	iv05_alpah = ObjectAnimator.ofFloat(iv05, "alpha", 0, 1f);
    	iv05_alpah.setDuration(VIEW05_FADE_TIME);
    	
    	iv06_anim_fade = ObjectAnimator.ofFloat(iv06, "alpha", 1f, 0);
    	iv06_anim_fade.setDuration(VIEW06_FADE_TIME);
    	
    	// iv06 enters from 1500 px to the left and stops at its laid-out position. iv06_anim_fade
    	// then takes it from opaque to transparent.
    	iv06_translate = ObjectAnimator.ofFloat(iv06, "translationX", -1500f, 0f);
    	iv06_translate.setDuration(VIEW06_TRANSLATE_TIME);
    	
    	iv01_fadeInOut.addListener(new AnimatorListenerAdapter(){
    		@Override
    		public void onAnimationStart(Animator animation) {
    			// iv01 is hidden at the end of every slide, so it has to be made visible again
    			// each time its fade starts.
    			iv01.setVisibility(View.VISIBLE);
    		}

			@Override
			public void onAnimationEnd(Animator animation) {
			}
    	});
    	
    	iv01_fadeInOut.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Runs once per cycle, on the first frame whose value passes 0.5, so iv02 and iv03
				// start while iv01 is still fading in.
				if(!hasStartView0203 && (Float)animation.getAnimatedValue() > 0.5f){
    				iv02.setVisibility(View.VISIBLE);
    				iv03.setVisibility(View.VISIBLE);
    				iv0203_alpha.start();
    				hasStartView0203 = true;
    			}
			}
		});
    	
    	// Only scaleX has an end listener. scaleY starts in the same runnable with the same
    	// duration, so hiding iv02–iv05 and starting the slide happen once per cycle.
    	iv01_scaleX.addListener(new AnimatorListenerAdapter(){

    		@Override
    		public void onAnimationEnd(Animator animation) {
    			iv02.setVisibility(View.INVISIBLE);
    			iv03.setVisibility(View.INVISIBLE);
    			iv04.setVisibility(View.INVISIBLE);
    			iv05.setVisibility(View.INVISIBLE);
    			iv01_translate.start();
    		}
    	});
    	
    	// Starting the iv01 slide also starts iv06's slide, so both run 1300 ms side by side. The
    	// end of iv06_translate, not this one, drives the next step.
    	iv01_translate.addListener(new AnimatorListenerAdapter(){
    		@Override
    		public void onAnimationStart(Animator animation) {
    			iv06.setVisibility(View.VISIBLE);
    			iv06_translate.start();
    		}

			@Override
    		public void onAnimationEnd(Animator animation) {
				iv01.setVisibility(View.INVISIBLE);
    		}
    	});
    	
    	iv0203_alpha.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				iv02.setAlpha((Float)animation.getAnimatedValue());
				iv03.setAlpha((Float)animation.getAnimatedValue());
				//当动画执行到略过50%的时候，执行view04的动画，这样就近似于和view02同时执行了
				if(!hasStartView04 && (Float)animation.getAnimatedValue() > 0.5f){
					iv04.setVisibility(View.VISIBLE);
					iv04_alpha.start();
					hasStartView04 = true;
				}
			}
		});
    	
    	// iv04 and iv05 run one after the other: iv05 is shown and fades in only after iv04's 200
    	// ms fade has ended.
    	iv04_alpha.addListener(new AnimatorListenerAdapter() {
    		@Override
    		public void onAnimationEnd(Animator animation) {
    			iv05.setVisibility(View.VISIBLE);
    			iv05_alpah.start();
    		}
		});
    	
    	iv05_alpah.addListener(new AnimatorListenerAdapter() {
    		@Override
    		public void onAnimationEnd(Animator animation) {
    			// Holds the finished frame for 200 ms before iv01 starts to scale up.
    			postDelayed(new Runnable() {
					@Override
					public void run() {
						iv01_scaleX.start();
		    			iv01_scaleY.start();
					}
				}, 200);
    		}
		});
    	
    	// The fade-in shows iv01 again well before the scale and slide animators set their own
    	// start values. So iv01's scale and translation, iv06's alpha and both guards are reset
    	// here. iv02–iv05 need no reset, because their alpha animators start from 0 each time.
    	iv06_anim_fade.addListener(new AnimatorListenerAdapter() {
			@Override
    		public void onAnimationEnd(Animator animation) {
				iv06.setVisibility(View.INVISIBLE);
				iv06.setAlpha(1f);
				iv01.setScaleX(1f);
				iv01.setScaleY(1f);
				iv01.setTranslationX(0);
				iv01.setTranslationY(0);
				hasStartView0203 = false;
				hasStartView04 = false;
				// Waits 1000 ms, then restarts the cycle from iv01's fade-in.
				postDelayed(new Runnable() {
					@Override
					public void run() {
						iv01_fadeInOut.start();
					}
				}, 1000);
    		}
		});
    	
    	// iv06 fades out only after its slide ends, and the fade's end listener above closes the
    	// loop.
    	iv06_translate.addListener(new AnimatorListenerAdapter(){
    		@Override
			public void onAnimationEnd(Animator animation) {
				iv06_anim_fade.start();
			}
    	});
	}
	
	/**
	 * Builds the small sequence with the same chain and timings as initBigAnim; only the target
	 * views and the slide distances differ. It has its own s_ guards, so the two loops run
	 * independently.
	 */
	private void initSmallAnim() {
		s_iv01_fadeInOut = ObjectAnimator.ofFloat(view_s1, "alpha", 0f, 1f);
    	s_iv01_fadeInOut.setDuration(VIEW01_FADE_TIME);
    	
    	s_iv01_scaleX = ObjectAnimator.ofFloat(view_s1, "scaleX", 1f, 4.5f);
    	s_iv01_scaleX.setDuration(VIEW01_SCALE_TIME);
    	s_iv01_scaleY = ObjectAnimator.ofFloat(view_s1, "scaleY", 1f, 3.5f);
    	s_iv01_scaleY.setDuration(VIEW01_SCALE_TIME);
    	
    	// Slides 500 px here against 2000 px in the large set. The duration is still 1300 ms, so
    	// this view moves at a quarter of the speed.
    	s_iv01_translate = ObjectAnimator.ofFloat(view_s1, "translationX", 0, 500f);
		s_iv01_translate.setDuration(VIEW01_TRANSLATE_TIME);
    	
    	s_iv0203_alpha = ValueAnimator.ofFloat(0f, 1f);
    	s_iv0203_alpha.setTarget(view_s2);
    	s_iv0203_alpha.setDuration(VIEW0203_FADE_TIME);
    	
    	s_iv04_alpha = ObjectAnimator.ofFloat(view_s4, "alpha", 0, 1f);
    	s_iv04_alpha.setDuration(VIEW04_FADE_TIME);
    	
    	s_iv05_alpah = ObjectAnimator.ofFloat(view_s5, "alpha", 0, 1f);
    	s_iv05_alpah.setDuration(VIEW05_FADE_TIME);
    	
    	s_iv06_fade = ObjectAnimator.ofFloat(view_s6, "alpha", 1f, 0);
    	s_iv06_fade.setDuration(VIEW06_FADE_TIME);
    	
    	// Enters from 200 px to the left rather than 1500 px.
    	s_iv06_translate = ObjectAnimator.ofFloat(view_s6, "translationX", -200f, 0f);
    	s_iv06_translate.setDuration(VIEW06_TRANSLATE_TIME);
    	
    	s_iv01_fadeInOut.addListener(new AnimatorListenerAdapter(){
    		@Override
    		public void onAnimationStart(Animator animation) {
    			view_s1.setVisibility(View.VISIBLE);
    		}

			@Override
			public void onAnimationEnd(Animator animation) {
			}
    	});
    	
    	s_iv01_fadeInOut.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Same once-per-cycle trigger as in the large set, guarded by s_hasStartView0203.
				if(!s_hasStartView0203 && (Float)animation.getAnimatedValue() > 0.5f){
    				view_s2.setVisibility(View.VISIBLE);
    				view_s3.setVisibility(View.VISIBLE);
    				s_iv0203_alpha.start();
    				s_hasStartView0203 = true;
    			}
			}
		});
    	
    	// As in the large set, only scaleX ends the scaling step and starts the slide.
    	s_iv01_scaleX.addListener(new AnimatorListenerAdapter(){

    		@Override
    		public void onAnimationEnd(Animator animation) {
    			view_s2.setVisibility(View.INVISIBLE);
    			view_s3.setVisibility(View.INVISIBLE);
    			view_s4.setVisibility(View.INVISIBLE);
    			view_s5.setVisibility(View.INVISIBLE);
    			s_iv01_translate.start();
    		}
    	});
    	
    	s_iv01_translate.addListener(new AnimatorListenerAdapter(){
    		@Override
    		public void onAnimationStart(Animator animation) {
    			view_s6.setVisibility(View.VISIBLE);
    			s_iv06_translate.start();
    		}

			@Override
    		public void onAnimationEnd(Animator animation) {
				view_s1.setVisibility(View.INVISIBLE);
    		}
    	});
    	
    	s_iv0203_alpha.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				view_s2.setAlpha((Float)animation.getAnimatedValue());
				view_s3.setAlpha((Float)animation.getAnimatedValue());
				//当动画执行到略过50%的时候，执行view04的动画，这样就近似于和view02同时执行了
				if(!s_hasStartView04 && (Float)animation.getAnimatedValue() > 0.5f){
					view_s4.setVisibility(View.VISIBLE);
					s_iv04_alpha.start();
					s_hasStartView04 = true;
				}
			}
		});
    	
    	s_iv04_alpha.addListener(new AnimatorListenerAdapter() {
    		@Override
    		public void onAnimationEnd(Animator animation) {
    			view_s5.setVisibility(View.VISIBLE);
    			s_iv05_alpah.start();
    		}
		});
    	
    	// Same 200 ms hold before view_s1 scales up.
    	s_iv05_alpah.addListener(new AnimatorListenerAdapter() {
    		@Override
    		public void onAnimationEnd(Animator animation) {
    			postDelayed(new Runnable() {
					@Override
					public void run() {
						s_iv01_scaleX.start();
		    			s_iv01_scaleY.start();
					}
				}, 200);
    		}
		});
    	
    	// Resets view_s6, view_s1 and the s_ guards, then restarts the small loop after 1000 ms.
    	// The large loop's state is left untouched.
    	s_iv06_fade.addListener(new AnimatorListenerAdapter() {
			@Override
    		public void onAnimationEnd(Animator animation) {
				view_s6.setVisibility(View.INVISIBLE);
				view_s6.setAlpha(1f);
				view_s1.setScaleX(1f);
				view_s1.setScaleY(1f);
				view_s1.setTranslationX(0);
				view_s1.setTranslationY(0);
				s_hasStartView0203 = false;
				s_hasStartView04 = false;
				postDelayed(new Runnable() {
					@Override
					public void run() {
						s_iv01_fadeInOut.start();
					}
				}, 1000);
    		}
		});
    	
    	s_iv06_translate.addListener(new AnimatorListenerAdapter(){
    		@Override
			public void onAnimationEnd(Animator animation) {
				s_iv06_fade.start();
			}
    	});
	}

}
