/*
 * Runs two looping, independent copies of one step-by-step image animation inside an inflated
 * layout: one on iv01–iv06, and one on view_s1–view_s6, whose images travel shorter distances.
 * Each chain is a set of animators linked by listeners: the first image fades in, and past its
 * halfway value it starts the fade of images 2 and 3, which in turn starts image 4, then image 5,
 * then a scale, a slide out, and a slide-in and fade of image 6. After that the views are reset
 * and the cycle restarts one second later. Both chains begin in the constructor, the big one 300
 * ms after the small one. The listeners and posted runnables share the mStopped flag and the
 * per-chain latch flags; detaching stops both chains and reattaching restarts them.
 */
package cn.com.melvonex.classrelate.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.melvonex.classrelate.R;

/**
 * pad投屏动画界面
 * 
 */
public class PadShareScreenView extends RelativeLayout {
    private Context mContext;
    /**
     * View.inflate with this as root attaches the layout and returns the root, so this field
     * refers to this view itself; the lookups below search its children.
     */
    private View view;
    
    /**
     * Views of the larger chain; each must exist in the inflated layout, or the animators built on
     * it later get a null target.
     */
    private ImageView iv01;
    private ImageView iv02;
    private ImageView iv03;
    private ImageView iv04;
    private ImageView iv05;
    private ImageView iv06;
    
    /**
     * Views of the smaller chain, driven the same way as iv01–iv06 but by the s_ animators.
     */
    private ImageView view_s1;
    private ImageView view_s2;
    private ImageView view_s3;
    private ImageView view_s4;
    private ImageView view_s5;
    private ImageView view_s6;
    
    /**
     * Animators of the larger chain; they are created once and restarted every cycle rather than
     * rebuilt.
     */
    private ObjectAnimator iv01_fadeInOut;
    private ObjectAnimator iv01_scaleX;
    private ObjectAnimator iv01_scaleY;
    private ObjectAnimator iv01_translate;
    private ValueAnimator iv0203_alpha;
    private ObjectAnimator iv04_alpha;
    private ObjectAnimator iv05_alpah;
    private ObjectAnimator iv06_anim_fade;
    private ObjectAnimator iv06_translate;
    
    /**
     * Animators of the smaller chain, mirroring the fields above one for one.
     */
    private ObjectAnimator s_iv01_fadeInOut;
    private ObjectAnimator s_iv01_scaleX;
    private ObjectAnimator s_iv01_scaleY;
    private ObjectAnimator s_iv01_translate;
    private ValueAnimator s_iv0203_alpha;
    private ObjectAnimator s_iv04_alpha;
    private ObjectAnimator s_iv05_alpah;
    private ObjectAnimator s_iv06_fade;
    private ObjectAnimator s_iv06_translate;
    
    /**
     * Durations in milliseconds, shared by both chains so that they keep the same timing.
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
     * One-shot latches: each keeps its update listener from restarting the next fade on every
     * later frame after the value passes 0.5. They are cleared when a cycle ends or when the view
     * is reattached.
     */
    private boolean hasStartView0203 = false;
    private boolean hasStartView04 = false;
    
    private boolean s_hasStartView0203 = false;
    private boolean s_hasStartView04 = false;
    
    /**
     * Set on detach and checked by every delayed runnable, so that a restart posted before
     * detaching does nothing afterwards.
     */
    private boolean mStopped = false;
    
    /**
     * Each constructor inflates the layout, builds both chains and starts them at once, so the
     * animation runs from construction, not from the first attach.
     */
    public PadShareScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
        init();
    }
    
    public PadShareScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
        init();
    }
    
    public PadShareScreenView(Context context) {
        super(context);
        mContext = context;
        initViews();
        init();
    }
    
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
     * Both chains must be built before startChains runs, because the chains start immediately; the
     * listeners read the animator fields only when they fire, so the order inside each builder
     * does not matter.
     */
    private void init() {
        initBigAnim();
        initSmallAnim();
        
        startChains();
    }
    
    /**
     * The small chain starts now and the big one about 300 ms later, which offsets their steps
     * against each other for every later cycle.
     */
    private void startChains() {
        s_iv01_fadeInOut.start();
        postDelayed(new Runnable() {
            
            @Override
            public void run() {
                if (mStopped) return;
                iv01_fadeInOut.start();
            }
        }, 300);
    }
    
    /**
     * Only a view that has been detached restarts here; on the first attach the chains are already
     * running from the constructor.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mStopped) {
            mStopped = false;
            // Latches left set by a cancelled cycle would otherwise stop images 2–4 from ever
            // fading in again.
            hasStartView0203 = false;
            hasStartView04 = false;
            s_hasStartView0203 = false;
            s_hasStartView04 = false;
            startChains();
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        // Set before cancelling, so that runnables posted by end listeners fired during
        // cancellation return without restarting anything.
        mStopped = true;
        // Cancelling one step may start the next, so each chain is cancelled in its own order.
        cancelChain(iv01_fadeInOut, iv0203_alpha, iv04_alpha, iv05_alpah, iv01_scaleX, iv01_scaleY,
                iv01_translate, iv06_translate, iv06_anim_fade);
        cancelChain(s_iv01_fadeInOut, s_iv0203_alpha, s_iv04_alpha, s_iv05_alpah, s_iv01_scaleX,
                s_iv01_scaleY, s_iv01_translate, s_iv06_translate, s_iv06_fade);
        super.onDetachedFromWindow();
    }
    
    /**
     * Android fires onAnimationEnd for a running animator that is cancelled, so one cancel can
     * start the next step; the caller's argument order cancels each newly started step after the
     * step that started it.
     */
    private void cancelChain(ValueAnimator... animators) {
        for (ValueAnimator animator : animators) {
            animator.cancel();
        }
    }
    
    /**
     * 初始化大分辨率动画
     */
    private void initBigAnim() {
        // Fades iv01 in. With the default accelerate-decelerate interpolator its value reaches 0.5
        // at about half of 600 ms, which is the trigger point used below.
        iv01_fadeInOut = ObjectAnimator.ofFloat(iv01, "alpha", new float[]{0, 1});
        iv01_fadeInOut.setDuration(VIEW01_FADE_TIME);
        
        // Width grows 4.5 times and height 3.5 times over 800 ms; only the scaleX listener moves
        // the chain on, which works because both animations share one duration.
        iv01_scaleX = ObjectAnimator.ofFloat(iv01, "scaleX", new float[]{1.0f, 4.5f});
        iv01_scaleX.setDuration(VIEW01_SCALE_TIME);
        
        iv01_scaleY = ObjectAnimator.ofFloat(iv01, "scaleY", new float[]{1.0f, 3.5f});
        iv01_scaleY.setDuration(VIEW01_SCALE_TIME);
        
        // Moves iv01 2000 px to the right after the scale, while iv06 slides in over the same 1300
        // ms.
        iv01_translate = ObjectAnimator.ofFloat(iv01, "translationX",new float[]{0, 2000});
        iv01_translate.setDuration(VIEW01_TRANSLATE_TIME);
       
        // A plain ValueAnimator animates no property, so setTarget has no effect on the views; its
        // value reaches iv02 and iv03 only through the update listener below.
        iv0203_alpha = ValueAnimator.ofFloat(0, 1);
        iv0203_alpha.setTarget(iv02);
        iv0203_alpha.setDuration(VIEW0203_FADE_TIME);
        
        iv04_alpha = ObjectAnimator.ofFloat(iv04, "alpha", new float[]{0, 1});
        iv04_alpha.setDuration(VIEW04_FADE_TIME);
        
        iv05_alpah = ObjectAnimator.ofFloat(iv05, "alpha", new float[]{0, 1});
        iv05_alpah.setDuration(VIEW05_FADE_TIME);
        
        // Runs from 1 to 0, so iv06 fades out once its slide ends.
        iv06_anim_fade = ObjectAnimator.ofFloat(iv06, "alpha", new float[]{1, 0});
        iv06_anim_fade.setDuration(VIEW06_FADE_TIME);
        
        // Slides iv06 in from 1500 px to the left of its laid-out position.
        iv06_translate = ObjectAnimator.ofFloat(iv06, "translationX",new float[]{-1500, 0});
        iv06_translate.setDuration(VIEW06_TRANSLATE_TIME);
        
        
        // Makes iv01 visible as each cycle starts, because the translate end listener leaves it
        // INVISIBLE.
        iv01_fadeInOut.addListener(new AnimatorListenerAdapter(){
            
            @Override
            public void onAnimationStart(Animator animation) {
                iv01.setVisibility(View.VISIBLE);
            }
           
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
            
        });
        
        iv01_fadeInOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(!hasStartView0203){
                    // For example, about 300 ms into the 600 ms fade the value passes 0.5; images
                    // 2 and 3 are shown and start fading, and the latch keeps later frames from
                    // starting them again.
                    if((float)animation.getAnimatedValue() > 0.5f){
                        iv02.setVisibility(View.VISIBLE);
                        iv03.setVisibility(View.VISIBLE);
                        iv0203_alpha.start();
                        hasStartView0203 = true;
                    }
                }
            }
            
        });
        
        // Hides images 2–5 at full alpha; the next cycle resets them, since iv02/iv03 get alpha 0
        // from the first update and iv04/iv05 animate from 0.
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
        
        // The slide-in of iv06 is started here so that it runs at the same time as iv01 leaves.
        iv01_translate.addListener(new AnimatorListenerAdapter(){
            
            @Override
            public void onAnimationStart(Animator animation) {
                iv06.setVisibility(View.VISIBLE);
                iv06_translate.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden after the slide, while its 2000 px offset remains until the iv06 fade end
                // listener resets it.
                iv01.setVisibility(View.INVISIBLE);
            }
        });
        
        iv0203_alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Both images follow one value, so they fade together.
                iv02.setAlpha((float)animation.getAnimatedValue());
                iv03.setAlpha((float)animation.getAnimatedValue());
                
                if(!hasStartView04){
                    // Passes 0.5 about 150 ms into the 300 ms fade and starts iv04, so the fades
                    // overlap rather than running one after another.
                    if((float)animation.getAnimatedValue() > 0.5f){
                        iv04.setVisibility(View.VISIBLE);
                        iv04_alpha.start();
                        hasStartView04 = true;
                    }
                }
            }
            
        });
        
        // iv05 starts only after iv04 has fully faded in, about 200 ms later.
        iv04_alpha.addListener(new AnimatorListenerAdapter(){
           
            @Override
            public void onAnimationEnd(Animator animation) {
                iv05.setVisibility(View.VISIBLE);
                iv05_alpah.start();
            }
        });
        
        iv05_alpah.addListener(new AnimatorListenerAdapter(){
            
            @Override
            public void onAnimationEnd(Animator animation) {
                // A 200 ms pause after image 5 appears, then the scale starts; a cycle runs about
                // 4.65 s in total (≈1.05 s of fades and the pause, 0.8 s of scale, 1.3 s of slide,
                // 0.5 s of fade, 1 s of wait).
                postDelayed(new Runnable() {
                    
                    @Override
                    public void run() {
                        if (mStopped) return;
                        iv01_scaleX.start();
                        iv01_scaleY.start();
                    }
                }, 200);
            }
        });
        
        
        // End of a cycle: restores iv06 and iv01 to their starting state, so the next fade and
        // scale start from alpha 1, scale 1 and offset 0.
        iv06_anim_fade.addListener(new AnimatorListenerAdapter(){
            
            @Override
            public void onAnimationEnd(Animator animation) {

                iv06.setVisibility(View.INVISIBLE);
                iv06.setAlpha(1.0f);
                
                iv01.setScaleX(1.0f);
                iv01.setScaleY(1.0f);
                iv01.setTranslationX(0);
                iv01.setTranslationY(0);
                
                // Re-arms the halfway triggers for the next cycle; without this, images 2–4 would
                // stay hidden after the first loop.
                hasStartView0203 = false;
                hasStartView04 = false;
                
                // Waits one second before the loop restarts, unless the view was detached in the
                // meantime.
                postDelayed(new Runnable() {
                    
                    @Override
                    public void run() {
                        if (mStopped) return;
                        iv01_fadeInOut.start();
                    }
                }, 1000);
            }
            
        });
        
        // The fade waits for the slide to finish, so iv06 rests in place before it disappears.
        iv06_translate.addListener(new AnimatorListenerAdapter(){
            
            @Override
            public void onAnimationEnd(Animator animation) {
                iv06_anim_fade.start();
            }
        });
    }
    
    /**
     * 初始化小分辨率动画
     */
    private void initSmallAnim() {
        // Builds the same chain as initBigAnim on view_s1–view_s6 with the s_ latches; only the
        // slide distances differ.
        s_iv01_fadeInOut = ObjectAnimator.ofFloat(view_s1, "alpha", new float[]{0, 1});
        s_iv01_fadeInOut.setDuration(VIEW01_FADE_TIME);
        
        s_iv01_scaleX = ObjectAnimator.ofFloat(view_s1, "scaleX", new float[]{1.0f, 4.5f});
        s_iv01_scaleX.setDuration(VIEW01_SCALE_TIME);
        
        s_iv01_scaleY = ObjectAnimator.ofFloat(view_s1, "scaleY", new float[]{1.0f, 3.5f});
        s_iv01_scaleY.setDuration(VIEW01_SCALE_TIME);
        
        // Moves the small first image only 500 px, compared with 2000 px in the large chain.
        s_iv01_translate = ObjectAnimator.ofFloat(view_s1, "translationX",new float[]{0, 500});
        s_iv01_translate.setDuration(VIEW01_TRANSLATE_TIME);
        
        s_iv0203_alpha = ValueAnimator.ofFloat(0, 1);
        // As in the large chain, the views get this value only through the update listener.
        s_iv0203_alpha.setTarget(view_s2);
        s_iv0203_alpha.setDuration(VIEW0203_FADE_TIME);
        
        s_iv04_alpha = ObjectAnimator.ofFloat(view_s4, "alpha", new float[]{0, 1});
        s_iv04_alpha.setDuration(VIEW04_FADE_TIME);
        
        s_iv05_alpah = ObjectAnimator.ofFloat(view_s5, "alpha", new float[]{0, 1});
        s_iv05_alpah.setDuration(VIEW05_FADE_TIME);
        
        s_iv06_fade = ObjectAnimator.ofFloat(view_s6, "alpha", new float[]{1, 0});
        s_iv06_fade.setDuration(VIEW06_FADE_TIME);
        
        // The small sixth image starts 200 px to the left, compared with 1500 px in the large
        // chain.
        s_iv06_translate = ObjectAnimator.ofFloat(view_s6, "translationX",new float[]{-200, 0});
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
        
        s_iv01_fadeInOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(!s_hasStartView0203){
                    // The same halfway trigger as in the large chain, about 300 ms into the fade,
                    // guarded by the small chain's own latch.
                    if((float)animation.getAnimatedValue() > 0.5f){
                        view_s2.setVisibility(View.VISIBLE);
                        view_s3.setVisibility(View.VISIBLE);
                        s_iv0203_alpha.start();
                        s_hasStartView0203 = true;
                    }
                }
            }
            
        });
        
        // Ends the scale by hiding images 2–5 and moving the first image out.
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
        
        // Starts the sixth image's slide together with the first image's exit, and hides the first
        // image when its slide ends.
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
        
        s_iv0203_alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view_s2.setAlpha((float)animation.getAnimatedValue());
                view_s3.setAlpha((float)animation.getAnimatedValue());
                
                // Starts view_s4 about 150 ms into this 300 ms fade.
                if(!s_hasStartView04){
                    if((float)animation.getAnimatedValue() > 0.5f){
                        view_s4.setVisibility(View.VISIBLE);
                        s_iv04_alpha.start();
                        s_hasStartView04 = true;
                    }
                }
            }
            
        });
        
        // view_s5 fades in only after view_s4 has finished.
        s_iv04_alpha.addListener(new AnimatorListenerAdapter(){
           
            @Override
            public void onAnimationEnd(Animator animation) {
                view_s5.setVisibility(View.VISIBLE);
                s_iv05_alpah.start();
                
            }
        });
        
        s_iv05_alpah.addListener(new AnimatorListenerAdapter(){
            
            @Override
            public void onAnimationEnd(Animator animation) {
                // The same 200 ms pause as in the large chain before the scale starts.
                postDelayed(new Runnable() {
                    
                    @Override
                    public void run() {
                        if (mStopped) return;
                        s_iv01_scaleX.start();
                        s_iv01_scaleY.start();
                    }
                }, 200);
                
            }
        });
        
        
        // Resets the small chain's views and latches so that the next cycle starts from the same
        // state.
        s_iv06_fade.addListener(new AnimatorListenerAdapter(){
            
            @Override
            public void onAnimationEnd(Animator animation) {

                view_s6.setVisibility(View.INVISIBLE);
                view_s6.setAlpha(1.0f);
                
                view_s1.setScaleX(1.0f);
                view_s1.setScaleY(1.0f);
                view_s1.setTranslationX(0);
                view_s1.setTranslationY(0);
                
                s_hasStartView0203 = false;
                s_hasStartView04 = false;
                
                // Restarts the small chain after one second unless it is stopped; the two chains
                // share only mStopped.
                postDelayed(new Runnable() {
                    
                    @Override
                    public void run() {
                        if (mStopped) return;
                        s_iv01_fadeInOut.start();
                    }
                }, 1000);
            }
            
        });
        
        // The small sixth image fades out only after its slide has finished.
        s_iv06_translate.addListener(new AnimatorListenerAdapter(){
            
            @Override
            public void onAnimationEnd(Animator animation) {
                s_iv06_fade.start();
                
            }
        });
    }
}
