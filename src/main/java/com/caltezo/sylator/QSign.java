/*
 * Displays two read-only signature panels and closes on the cancel button or the Back key. Each
 * panel is a SignView that, whenever its size is set, rebuilds a bitmap of that size and replays
 * the stroke points stored in m_AppMgr.m_Data.DataSign into it. Type 0 reads the first signature
 * arrays and type 1 reads the second. Both views draw with the activity's shared mPaint.
 */
package com.caltezo.sylator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sylator.R;

public class QSign extends MainActivity 
										 implements  View.OnClickListener
{

	SignView mSignView;
	SignView mSignView2;
	Button m_BtnCancel;

	final static int	m_SignWidth = 1280;
	final static int	m_SignHeight = 480;

	/**
	 * Shared by both views for strokes, for clearing and for drawing the live path. It is built
	 * after the views are added, which still precedes their first onSizeChanged because layout
	 * runs after onCreate returns.
	 */
	Paint mPaint;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bConsumed = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			bConsumed = true;
			break;
		default : 
			break;
		}
		
		return bConsumed;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		finish();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.sub_sign_view);
		
		////////////////////////////////////////////
		// 
		m_BtnCancel = (Button) findViewById(R.id.sign_cancel_btn);
		m_BtnCancel.setOnClickListener(this);
		

		//----------------------------------------
		// 서명 1
		LinearLayout signLayout = (LinearLayout) findViewById(R.id.sign_layout1);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		mSignView = new SignView(this , 0);
		signLayout.addView(mSignView, lp);
		
		//----------------------------------------
		// 서명 2
		LinearLayout signLayout2 = (LinearLayout) findViewById(R.id.sign_layout2);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mSignView2 = new SignView(this,1);
		// This sets the same type that the constructor already received.
		mSignView2.m_nType = 1;
		signLayout2.addView(mSignView2, lp2);		
		
		/////////////////////////////////////////
		// 
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(8);

	}

	public class SignView extends View
	{
		private static final float TOUCH_TOLERANCE = 4;

		public int m_nType = 0;
		private static final int mMaxPointCount = 1000;
		private Bitmap  mBitmap;
		private Canvas  mCanvas;
		private Path    mPath;
		private Paint   mBitmapPaint;



		//========================================
		//
		//  초기화
		//----------------------------------------
		public SignView(Context c , int nType ) {
			super(c);
			m_nType = nType;

		}

		//========================================
		//
		//  그리기
		//----------------------------------------
		@Override
		protected void onDraw(Canvas canvas) {
		    // Draws the background colour that clear() also uses, then the stored bitmap, then the
		    // current path.
		    canvas.drawColor(0xFFFCFFB0);
		    canvas.drawBitmap( mBitmap, 0, 0, mBitmapPaint);
		    canvas.drawPath(mPath, mPaint);   
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		    // The bitmap is rebuilt at the new size, so any earlier drawing is lost and the
		    // signature is replayed from the stored data.
		    mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		    mCanvas = new Canvas(mBitmap);
		    mPath = new Path();
		    mBitmapPaint = new Paint(Paint.DITHER_FLAG);
		    
		    // The view is chosen through the activity's fields by type; for the two views built in
		    // onCreate, this resolves to the view being resized.
		    if( m_nType == 0 )
		    	mSignView.drawSign();
		    else
		    	mSignView2.drawSign();
		}

		public void clear() {
			if( mCanvas != null ){
				// drawPaint fills the whole bitmap whatever the paint style is; the colour is then
				// set back to black for later strokes.
				mPaint.setARGB( 0xff, 0xfc, 0xff, 0xb0);
			    mCanvas.drawPaint(mPaint);
			    mPaint.setColor(Color.BLACK);
				invalidate();
			}
		}
		
		
		//========================================
		//
		//  서명 그리기
		//  - 데이터 형식: [점 개수, x, y, x, y, ...] 반복, 개수가 0이면 끝
		//----------------------------------------
		
		private void drawSign(){
			// Trace for the data [3, 10,20, 30,40, 50,60, 0]: the first point becomes
			// moveTo(107,14) (10×0.7+100, 20×0.7), then lineTo(121,28) and lineTo(135,42); the
			// count 0 ends the loop.
			int nIdx = 0;
			float x,y =0.0f;
			int nSignCnt = 0;
			float fScale = 0.7f;
			float fOffsetX = 100.0f;
			mPath.reset();
			if( m_nType == 0 ){
				if( m_AppMgr.m_Data.DataSign.m_SignCnt1 > 0 ){
					nIdx = 0;
					nSignCnt = m_AppMgr.m_Data.DataSign.m_arSign1[nIdx++];
					// A count of 0, a negative count or a count of 2000 or more ends the replay;
					// the inner loop also stops once the index reaches 2000.
					while( nSignCnt > 0 && nSignCnt < 2000 ){
						for( int i=0; i<nSignCnt && nIdx < 2000; i++ ){
							x = (m_AppMgr.m_Data.DataSign.m_arSign1[nIdx++]*fScale)+fOffsetX;  
							y = (m_AppMgr.m_Data.DataSign.m_arSign1[nIdx++]*fScale);
							if( i == 0 ){
								mPath.moveTo( x, y );
							}else{
								// Later points are drawn only when both scaled values are
								// positive; because of the 100 offset, x fails only for raw values
								// below about -142, so mostly points with y ≤ 0 are skipped.
								if( x>0&& y>0 ){
									mPath.lineTo( x, y );
									// The whole path built since the last reset is stroked again
									// onto the bitmap after each added point; strokes are
									// separated only by moveTo.
									mCanvas.drawPath(mPath, mPaint);
								}
							}
						}
						nSignCnt = m_AppMgr.m_Data.DataSign.m_arSign1[nIdx++];
					}
				}
			}
			// Clearing the path between the branches keeps the first signature's strokes out of
			// the second; for type 0 the path then stays empty, so the drawPath call in onDraw
			// adds nothing.
			mPath.reset();
			nSignCnt = 0;
			if( m_nType == 1 ){
				if( m_AppMgr.m_Data.DataSign.m_SignCnt2 > 0 ){
					nIdx = 0;
					nSignCnt = m_AppMgr.m_Data.DataSign.m_arSign2[nIdx++];
					while( nSignCnt > 0 &&  nSignCnt < 2000 ){
						for( int i=0; i<nSignCnt && nIdx < 2000; i++ ){
							x = (m_AppMgr.m_Data.DataSign.m_arSign2[nIdx++]*fScale)+fOffsetX;  
							y = (m_AppMgr.m_Data.DataSign.m_arSign2[nIdx++]*fScale);
							if( i == 0 ){
								mPath.moveTo( x, y );
							}else{
								if( x>0&& y>0 ){
									mPath.lineTo( x, y );
									mCanvas.drawPath(mPath, mPaint);
								}
							}
						}
						nSignCnt = m_AppMgr.m_Data.DataSign.m_arSign2[nIdx++];
					}
				}
			}
			// Requests a redraw so onDraw shows the bitmap that now holds the replayed strokes.
			invalidate();		
		}
	}


	

	@Override
	public void onClick(View v) {
		switch( v.getId() ){
		// The cancel button only closes the activity.
		case R.id.sign_cancel_btn : finish(); break;
		default : break;
		}
	}

}
