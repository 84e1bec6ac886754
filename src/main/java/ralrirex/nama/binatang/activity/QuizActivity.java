/*
 * Runs a two-picture animal quiz. Each round, a QuestionTask picks two different animals from
 * AnimalData and makes one of them the answer. It sets the question text and plays that animal's
 * sound, then hands off to an ImageLoadTask, which loads both pictures with Glide and re-enables
 * the options. Tapping a picture disables both options and updates correctStreak. It then either
 * plays a right or wrong sound and starts the next QuestionTask, or, after targetCount correct
 * answers in a row, shows smileyDialog, whose dismissal starts the next round. The first round
 * starts only when the start dialog's button dismisses it, and every sound comes from a static
 * MediaPlayer field that is released and recreated by resource name.
 */
package ralrirex.nama.binatang.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ralrirex.nama.binatang.R;
import ralrirex.nama.binatang.data.AdsConfig;
import ralrirex.nama.binatang.data.AnimalData;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({ "UseSparseArrays", "NewApi" })
public class QuizActivity extends Activity implements AnimationListener {

	// Rounds set up since the last reset. setupQuestion treats 0 as a first round and plays the
	// intro clip before the animal sound, then increments it. A finished streak sets it back to 0,
	// so the intro plays again in the following round.
	int questionCount = 0;
	// gambar binatang

	int leftImageIndex;
	// Index into AnimalData.animalIds of the right-hand picture. setupQuestion keeps it different
	// from leftImageIndex.
	int rightImageIndex;
	// Correct answers needed in a row. The click handlers compare with == right after each
	// increment, and the streak is reset before it could pass this value.
	int targetCount = 5;
	// Shown in onCreate and not cancelable; its start button dismisses it, and that dismissal
	// launches the first QuestionTask.
	Dialog startDialog;
	// Created once in onCreate; showSmileyDialog sets its content each time it is shown.
	Dialog smileyDialog;
	// Left picture is answer option 1 and right picture is option 2, matching the values stored in
	// correctOption.
	private ImageView optionView1, optionView2;
	// Sound of the current answer's animal. It is shared by setupQuestion, playQuestionSound,
	// onBackPressed and onDestroy, and being static it outlives a single activity instance until
	// onDestroy releases it.
	static MediaPlayer mPlayer;
	static MediaPlayer introPlayer;
	// Feedback players: b_ for a correct answer that does not finish the streak, s_ for a wrong
	// answer, p_ and y_ for the two sounds chosen at random by showSmileyDialog.
	static MediaPlayer b_mPlayer;
	static MediaPlayer s_mPlayer;
	static MediaPlayer p_mPlayer;
	static MediaPlayer y_mPlayer;
	// Raw resource ids resolved by name with getIdentifier, which returns 0 when no resource
	// matches.
	static int mResId;
	static int introResId;
	static int b_mResId;
	static int s_mResId;
	static int p_mResId;
	static int y_mResId;
    // Replays the question sound and bounces together with the question text each round.
    private ImageView repeatButton;
	// One Animation object shared by questionText and repeatButton; the activity is registered as
	// its listener.
	Animation bounceAnimation;
	// Single timer shared by showSmileyDialog and setupQuestion; each cancels any pending one
	// before scheduling its own delayed task.
	Timer timer;
	TextView questionText;
    AdView adView;
    private String[] colorPalette = { "#1abc9c", "#2ecc71", "#27ae60",
            "#3498db", "#e67e22", "#f1c40f", "#e74c3c", "#d35400",
            "#f39c12", "#34495e", "#59ABE3", "#446CB3", "#E67E22" };
    
    // 1 when the answer is the left picture, 2 when it is the right one; the click handlers
    // compare against it.
    private int correctOption;
    // AnimalData index of the answer; it selects the sound name in animalImageNames and the
    // displayed name in animalNames.
    private int correctIndex;
    
	// Rewards a finished streak. It plays one of two sounds at random, resets the streak and shows
	// the dialog fullscreen. When the dialog is dismissed, by the user or by the timer below, the
	// next QuestionTask starts.
	public void showSmileyDialog() {
		Random rand = new Random();
		if (rand.nextBoolean())
			playPintarSound();
		else
			playYuhuSound();
		correctStreak = 0; // reset jumlah jawaban benar berturut-turut
		smileyDialog.setContentView(R.layout.smiley_correct);
		smileyDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        smileyDialog.setCancelable(true);
		smileyDialog.show();
        // Dialog keeps one dismiss listener, so setting it again on every call replaces the old
        // one instead of stacking rounds.
        smileyDialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				new QuestionTask().execute();
			}
		});
		// The dialog closes itself after 2000 ms. The isShowing check avoids a second dismiss if
		// the user already closed it. A question timer still pending is cancelled first, so it
		// cannot cancel this one.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer thread; Dialog.dismiss posts the dismissal to the dialog's own
				// handler.
				if (smileyDialog != null) {
					if (smileyDialog.isShowing()) {
						smileyDialog.dismiss();
					}
				}
				timer.cancel(); //this will cancel the timer of the system
			}
		}, 2000); // delay in milliseconds
		
	}

	// The three AnimationListener callbacks are required by the interface, but the quiz reacts to
	// none of them.
	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	// super finishes the activity first, then the question and intro sounds are stopped if
	// playing. A null player throws here, and the empty catch lets back navigation complete
	// anyway.
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {
			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}
			if (introPlayer.isPlaying()) {
				introPlayer.stop();
			}
		} catch (Exception e) {
			
		}
	}
	// Consecutive correct answers. A wrong answer sets it to 0, and so does showSmileyDialog once
	// the target is reached.
	private int correctStreak = 0;
    // Used once in onCreate to set an analytics property naming this screen.
    AdsConfig adsConfig;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nothing plays or fires after the screen has gone, and the static players are freed.
		if (timer != null) {
			timer.cancel();
		}
		for (MediaPlayer player : new MediaPlayer[] { mPlayer, introPlayer, b_mPlayer, s_mPlayer, p_mPlayer, y_mPlayer }) {
			if (player != null) {
				player.release();
			}
		}
		// With mPlayer null, a later setupQuestion or playQuestionSound skips releasing it.
		mPlayer = null;
	}

	// Wires the screen: ad banner, analytics, animation, option views, start dialog, smiley
	// dialog, click handlers, sound preload and replay controls. No question exists until the
	// start dialog is dismissed, so the options and text have nothing to show before then.
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz_layout);
        adView = (AdView) findViewById(R.id.adView);
        // The request is flagged for child-directed treatment; the listener shows the banner on
        // load and removes it from layout on failure.
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
			}

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView.setVisibility(View.GONE);
            }
        });
        adsConfig = new AdsConfig();
        adsConfig.setAnalyticsProperty(this,"Quiz Game");
		bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bounce);
		bounceAnimation.setAnimationListener(this);
		optionView1 = (ImageView) findViewById(R.id.option1);
		optionView2 = (ImageView) findViewById(R.id.option2);
		// FEATURE_NO_TITLE must be requested before setContentView, since Android throws when a
		// window feature is requested after content is added.
		startDialog = new Dialog(this);
		startDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		startDialog.setContentView(R.layout.customdialog);
		startDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Not cancelable, so back presses and outside taps cannot skip it, leaving the button as
		// the way into the first round.
		startDialog.setCancelable(false);
		startDialog.show();
		startDialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				new QuestionTask().execute();
			}
		});
		Button btnmulai = (Button) startDialog.findViewById(R.id.btnMulai);
		btnmulai.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissStartDialog();
			}
		});
		// Only the title is removed here; the layout is applied in showSmileyDialog.
		smileyDialog = new Dialog(this);
		smileyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Both options are disabled at once, so a second tap cannot score the same question twice;
		// ImageLoadTask re-enables them after the next pictures are set. Example: with
		// correctOption 1 and a streak of 4, the streak becomes 5, equal to targetCount.
		// questionCount then resets and the smiley dialog, not a QuestionTask, starts the next
		// round.
		optionView1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				disableOptions();
				if (correctOption == 1) {
					// correctStreak counts consecutive correct answers; any wrong answer resets it
					// to 0.
					correctStreak++;
					if (correctStreak == targetCount) {
						questionCount = 0;
						showSmileyDialog();
					} else {
						playBenarSound();
						new QuestionTask().execute();
					}
				} else {
					correctStreak = 0;
					playSalahSound();
					new QuestionTask().execute();
				}
			}
		});
		// Same flow as the left option, checking for option 2.
		optionView2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				disableOptions();
				if (correctOption == 2) {
					correctStreak++;
					if (correctStreak == targetCount) {
						questionCount = 0;
						showSmileyDialog();
					} else {
						playBenarSound();
						new QuestionTask().execute();
					}
				} else {
					correctStreak = 0;
					playSalahSound();
					new QuestionTask().execute();
				}
			}
		});
		// Runs after the dialogs exist and before the first round, so the preloaded players are
		// ready when the start button is pressed.
		initSounds();
        repeatButton = (ImageView) findViewById(R.id.repeatQuestion);
        repeatButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playQuestionSound();
            }
        });
        // Tapping the question text also replays the animal sound; setupQuestion looks this view
        // up again each round.
        questionText = (TextView)findViewById(R.id.textPertanyaan);
        questionText.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		playQuestionSound();
        	}
        });
	}

	// Shared by both AsyncTasks. Each onPreExecute replaces the field with a new dialog, so
	// dismissLoadingDialog reaches only the most recent one.
	ProgressDialog loadingDialog;

	// onPause and onResume only call through; no sound or timer is paused or resumed here.
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// The null and isShowing checks let both the cancel path and the post path call it, even after
	// the user closed the spinner by touch.
	private void dismissLoadingDialog() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	// Called from the start button; the guards make a repeat tap do nothing once the dialog is
	// gone.
	private void dismissStartDialog() {
		if (startDialog != null) {
			if (startDialog.isShowing()) {
				startDialog.dismiss();
			}
		}
	}

	// doInBackground does no work, so the task only orders two UI-thread steps: show a spinner,
	// then set both pictures.
	private class ImageLoadTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onCancelled() {
			super.onCancelled();
			dismissLoadingDialog();
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			showImages(result);
		}

		protected void showImages(Void result) {
			try {
				// animalIds entries are used as drawable resource names and resolved to ids at run
				// time.
				String leftImageName = AnimalData.animalIds[leftImageIndex];
				String rightImageName = AnimalData.animalIds[rightImageIndex];
				int leftImageResId = getApplicationContext().getResources().getIdentifier(leftImageName, "drawable", getApplicationContext().getPackageName());
				// Only the left image cross-fades; the right one loads with Glide's default
				// transition.
				Glide.with(QuizActivity.this).load(leftImageResId).crossFade().into(optionView1);
				int rightImageResId = getApplicationContext().getResources().getIdentifier(rightImageName, "drawable", getApplicationContext().getPackageName());
				Glide.with(QuizActivity.this).load(rightImageResId).into(optionView2);

				// Glide loads asynchronously, so the options become tappable as soon as both loads
				// are queued, possibly before the pictures appear.
				dismissLoadingDialog();
				enableOptions();
			} catch(Exception e) {

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Touching outside closes the spinner only; the task itself keeps going to
			// onPostExecute.
			loadingDialog = new ProgressDialog(QuizActivity.this);
			loadingDialog.setMessage("Loading...");
			loadingDialog.setIndeterminate(false);
			loadingDialog.show();
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(true);
		}
	}

	// Called first in each click handler; enableOptions is called only from
	// ImageLoadTask.showImages.
	private void disableOptions() {
		optionView1.setEnabled(false);
		optionView2.setEnabled(false);
	}

	private void enableOptions() {
		optionView1.setEnabled(true);
		optionView2.setEnabled(true);
	}

	// Plays the wrong-answer sound on a fresh player, released on completion. If the first attempt
	// throws, the catch looks up and creates the player again. That second attempt has no catch of
	// its own, so its exceptions reach the click handler.
	private void playSalahSound() {


		try {
			// Each call builds a new player, after releasing the one before, and releases it
			// when playback completes.
			if (s_mPlayer != null) {
				s_mPlayer.release();
			}
			s_mResId = getResources().getIdentifier("quiz_salah", "raw", getApplication().getPackageName());
			s_mPlayer = MediaPlayer.create(getApplication().getApplicationContext(), s_mResId);
			s_mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			s_mPlayer.start();
			s_mPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer arg0) {
					arg0.release();
				}
			});
		} catch (Exception e) {
			s_mResId = getResources().getIdentifier("quiz_salah", "raw", getApplication().getPackageName());
			s_mPlayer = MediaPlayer.create(getApplication().getApplicationContext(), s_mResId);
			s_mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			s_mPlayer.start();
			s_mPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer arg0) {
					arg0.release();
				}
			});

		}

	}

	// Release, lookup and creation sit outside the try, so only start and listener setup fall back
	// to the catch, which builds another player.
	private void playBenarSound() {


		if (b_mPlayer != null) {
			b_mPlayer.release();
		}
		b_mResId = getResources().getIdentifier("quiz_benar", "raw", getApplication().getPackageName());
		b_mPlayer = MediaPlayer.create(getApplication().getApplicationContext(), b_mResId);
		b_mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);


		try {
			b_mPlayer.start();
			b_mPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer arg0) {
					arg0.release();
				}
			});
		} catch (Exception e) {
			b_mResId = getResources().getIdentifier("quiz_benar", "raw", getApplication().getPackageName());
			b_mPlayer = MediaPlayer.create(getApplication().getApplicationContext(), b_mResId);
			b_mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			b_mPlayer.start();
			b_mPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer arg0) {
					arg0.release();
				}
			});
		}


	}

	// Replays the answer's sound for the repeat button and question text. It stops and frees any
	// old mPlayer, creates a new one from animalImageNames[correctIndex] and bounces the question
	// text. Any failure is swallowed and leaves no sound.
	private void playQuestionSound() {

		try {
			if (mPlayer != null) {
				if (mPlayer.isPlaying()) {
					mPlayer.stop();
				}
				mPlayer.release();
				mPlayer = null;
				Log.d("release mplayer", "mPlayer 2");
			}

			// animalImageNames entries are used here as raw sound names, not drawables.
			mResId = getResources().getIdentifier(AnimalData.animalImageNames[correctIndex], "raw", getApplication().getPackageName());
			mPlayer = MediaPlayer.create(getApplication().getApplicationContext(), mResId);
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mPlayer.start();

			questionText.startAnimation(bounceAnimation);
		} catch (Exception e) {

		}
		
	}

	// Plays one of the two smiley sounds. Like playSalahSound, its catch retries once without a
	// guard of its own.
	private void playPintarSound() {

		try {
			if (p_mPlayer != null) {
				p_mPlayer.release();
			}
			p_mResId = getResources().getIdentifier("quiz_pintar", "raw", getApplication().getPackageName());
			p_mPlayer = MediaPlayer.create(getApplication().getApplicationContext(), p_mResId);
			p_mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			p_mPlayer.start();
			p_mPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer arg0) {
					arg0.release();

				}
			});
		} catch (Exception e) {
			p_mResId = getResources().getIdentifier("quiz_pintar", "raw", getApplication().getPackageName());
			p_mPlayer = MediaPlayer.create(getApplication().getApplicationContext(), p_mResId);
			p_mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			p_mPlayer.start();
			p_mPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer arg0) {
					arg0.release();

				}
			});

		}

	}

	// Plays the other smiley sound. Unlike the others, its catch does not retry, so a failure
	// simply plays nothing.
	private void playYuhuSound() {

		try {
			if (y_mPlayer != null) {
				y_mPlayer.release();
			}
			y_mResId = getResources().getIdentifier("quiz_yuhu", "raw", getApplication().getPackageName());
			y_mPlayer = MediaPlayer.create(getApplication().getApplicationContext(), y_mResId);
			y_mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			y_mPlayer.start();
			y_mPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer arg0) {
					arg0.release();

				}
			});
		} catch (Exception e) {
		}

	}

    // Preloads the intro and feedback players at startup. Any failure is ignored, leaving later
    // helpers to create their own players; each helper releases the player it replaces.
    private void initSounds() {

        try {
            introResId = getResources().getIdentifier("yangmana", "raw", getApplication().getPackageName());
            introPlayer = MediaPlayer.create(getApplication().getApplicationContext(), introResId);
            introPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            s_mResId = getResources().getIdentifier("quiz_salah", "raw", getApplication().getPackageName());
            s_mPlayer = MediaPlayer.create(getApplication().getApplicationContext(), s_mResId);
            s_mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            b_mResId = getResources().getIdentifier("quiz_benar", "raw", getApplication().getPackageName());
            b_mPlayer = MediaPlayer.create(getApplication().getApplicationContext(), b_mResId);
            b_mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            y_mResId = getResources().getIdentifier("quiz_yuhu", "raw", getApplication().getPackageName());
            y_mPlayer = MediaPlayer.create(getApplication().getApplicationContext(), y_mResId);
            y_mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            p_mResId = getResources().getIdentifier("quiz_pintar", "raw", getApplication().getPackageName());
            p_mPlayer = MediaPlayer.create(getApplication().getApplicationContext(), p_mResId);
            p_mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {

        }
    }

	// Like ImageLoadTask, the background step is empty. onPreExecute shows the spinner and
	// onPostExecute builds the round on the UI thread, then starts ImageLoadTask for the pictures.
	private class QuestionTask extends AsyncTask<Void, Void, Void> {


		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

        @Override
        protected void onCancelled() {
            super.onCancelled();
            dismissLoadingDialog();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = new ProgressDialog(QuizActivity.this);
            loadingDialog.setMessage("Loading...");
            loadingDialog.setIndeterminate(false);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(true);
            loadingDialog.show();
        }

		@Override
		protected void onPostExecute(Void result) {
            setupQuestion(result);
		}

        protected void setupQuestion(Void result) {
            // Both indices must differ. Left is any animal and right any but the last; on a clash
            // right moves up by one, e.g. both 42 gives right 43, so right can reach the last.
            leftImageIndex = new Random().nextInt(AnimalData.animalIds.length);
            rightImageIndex = new Random().nextInt(AnimalData.animalIds.length - 1);
            if (leftImageIndex == rightImageIndex) {
                rightImageIndex += 1;
            }
            // A coin flip chooses the answer side. Since the two indices differ, exactly one
            // branch below matches, so correctOption always names the side holding correctIndex.
            correctIndex = (new Random().nextBoolean() ? leftImageIndex : rightImageIndex);
            if (correctIndex == leftImageIndex) {
                correctOption = 1;
            } else {
                correctOption = 2;
            }
            // The previous question's player is released before this question's is made.
            if (mPlayer != null) {
                mPlayer.release();
            }
            if (questionCount == 0) {
                // first question: play the "yangmana" intro, then the animal sound
                if (introPlayer != null) {
                    // A fresh intro player is created each time, after releasing the previous one.
                    introPlayer.release();
                    introResId = getResources().getIdentifier("yangmana", "raw", getApplication().getPackageName());
                    introPlayer = MediaPlayer.create(getApplication().getApplicationContext(), introResId);
                    introPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                }
                // mPlayer is created before the intro starts, so the intro's completion listener
                // finds the animal sound ready to play.
                mResId = getResources().getIdentifier(AnimalData.animalImageNames[correctIndex], "raw", getApplication().getPackageName());
                mPlayer = MediaPlayer.create(getApplication().getApplicationContext(), mResId);
                introPlayer.start();
                introPlayer.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer arg0) {
                        // The finished intro player is released here, and the next first round
                        // creates a new one.
                        arg0.release();
                        try {
                            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mPlayer.start();
                        } catch (Exception e) {

                        }
                    }
                });
            } else {
                try {
                    mResId = getResources().getIdentifier(AnimalData.animalImageNames[correctIndex], "raw", getApplication().getPackageName());
                    mPlayer = MediaPlayer.create(getApplication().getApplicationContext(), mResId);
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // Waits 1000 ms before the animal sound, giving the right/wrong sound from the
                    // previous answer a head start. The task runs on the Timer's thread, not the
                    // UI thread.
                    // An earlier timer still pending is cancelled, so it cannot cancel this one.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                mPlayer.start();
                                mPlayer.setOnCompletionListener(new OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer arg0) {
                                        // Nulling the field lets the next setupQuestion or
                                        // playQuestionSound skip releasing this player.
                                        mPlayer.release();
                                        mPlayer = null;
                                    }
                                });
                            } catch (Exception ex) {

                            }

                            timer.cancel(); //this will cancel the timer of the system
                        }
                    }, 1000); // delay in milliseconds

                } catch (Exception e) {
                    // The fallback plays at once, without the one-second delay.
                    mResId = getResources().getIdentifier(AnimalData.animalImageNames[correctIndex], "raw", getApplication().getPackageName());
                    mPlayer = MediaPlayer.create(getApplication().getApplicationContext(), mResId);
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.start();
                    mPlayer.setOnCompletionListener(new OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer arg0) {
                            mPlayer.release();
                            mPlayer = null;
                        }
                    });

                }
            }
            // Incremented after the sound setup, so the check above sees 0 only in the round right
            // after the start dialog or a finished streak.
            questionCount++;
            questionText = (TextView) findViewById(R.id.textPertanyaan);
            String question = AnimalData.animalNames[correctIndex];
            // The question names the answer animal from animalNames, indexed by correctIndex.
            questionText.setText("Yang manakah gambar " + question + " ?");
            // Both views run the same Animation object, so they bounce in step.
            questionText.startAnimation(bounceAnimation);
            repeatButton.startAnimation(bounceAnimation);
            // This spinner closes before the pictures load; ImageLoadTask opens its own spinner
            // and closes it once both loads are queued.
            dismissLoadingDialog();
            new ImageLoadTask().execute();
        }
	}
}
