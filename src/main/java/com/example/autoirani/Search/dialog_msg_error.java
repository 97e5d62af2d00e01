/*
 * A plain dialog that shows the message given to its constructor and closes when its button is
 * pressed. The message is stored first and is put into the view only in onCreate, which runs when
 * the dialog is first shown.
 */
package com.example.autoirani.Search;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.autoirani.R;

public class dialog_msg_error extends Dialog {
    Button Btn_close;
    String message;
    TextView Tv_msg;

    public dialog_msg_error(@NonNull Context context,String message) {
        super(context);
        this.message=message;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_errorscanqrcode);
        Tv_msg=findViewById(R.id.Tv_msg);
        Tv_msg.setText(message);
        Btn_close=findViewById(R.id.Btn_close);
        Btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
