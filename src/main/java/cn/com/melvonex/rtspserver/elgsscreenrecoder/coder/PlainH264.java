package cn.com.melvonex.rtspserver.elgsscreenrecoder.coder;

import java.io.ByteArrayOutputStream;

/**
 * Plain H.264 frames for a device that has no camera or video encoder to give pictures: a flat grey
 * picture of the asked size that any H.264 decoder shows, so the encoders' path to the stream server
 * still runs. Baseline profile, CAVLC; every picture is an IDR picture whose macroblocks are all
 * Intra 16x16 DC prediction with no residual (mb_type 3, chroma DC, qp delta 0, no coefficient:
 * one byte each), which decodes to mid grey.
 */
public final class PlainH264 {

    private PlainH264() {
    }

    /**
     * SPS and PPS, each after a 00 00 00 01 start code.
     *
     * @param width  even
     * @param height even
     */
    public static byte[] config(int width, int height) {
        int mbWidth = (width + 15) / 16;
        int mbHeight = (height + 15) / 16;
        Bits sps = new Bits();
        sps.u(8, 66);           // profile_idc: Baseline
        sps.u(8, 0xC0);         // constraint_set0 and set1: constrained baseline
        sps.u(8, 40);           // level_idc 4.0
        sps.ue(0);              // seq_parameter_set_id
        sps.ue(0);              // log2_max_frame_num_minus4
        sps.ue(2);              // pic_order_cnt_type
        sps.ue(1);              // max_num_ref_frames
        sps.u(1, 0);            // gaps_in_frame_num_value_allowed_flag
        sps.ue(mbWidth - 1);
        sps.ue(mbHeight - 1);
        sps.u(1, 1);            // frame_mbs_only_flag
        sps.u(1, 1);            // direct_8x8_inference_flag
        boolean crop = mbWidth * 16 != width || mbHeight * 16 != height;
        sps.u(1, crop ? 1 : 0);
        if (crop) {
            sps.ue(0);
            sps.ue((mbWidth * 16 - width) / 2);
            sps.ue(0);
            sps.ue((mbHeight * 16 - height) / 2);
        }
        sps.u(1, 0);            // vui_parameters_present_flag
        sps.trailing();

        Bits pps = new Bits();
        pps.ue(0);              // pic_parameter_set_id
        pps.ue(0);              // seq_parameter_set_id
        pps.u(1, 0);            // entropy_coding_mode_flag: CAVLC
        pps.u(1, 0);            // bottom_field_pic_order_in_frame_present_flag
        pps.ue(0);              // num_slice_groups_minus1
        pps.ue(0);              // num_ref_idx_l0_default_active_minus1
        pps.ue(0);              // num_ref_idx_l1_default_active_minus1
        pps.u(1, 0);            // weighted_pred_flag
        pps.u(2, 0);            // weighted_bipred_idc
        pps.se(0);              // pic_init_qp_minus26
        pps.se(0);              // pic_init_qs_minus26
        pps.se(0);              // chroma_qp_index_offset
        pps.u(1, 1);            // deblocking_filter_control_present_flag
        pps.u(1, 0);            // constrained_intra_pred_flag
        pps.u(1, 0);            // redundant_pic_cnt_present_flag
        pps.trailing();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        nal(out, 0x67, sps.toByteArray());
        nal(out, 0x68, pps.toByteArray());
        return out.toByteArray();
    }

    /**
     * One grey IDR picture after a 00 00 00 01 start code.
     *
     * @param idrPicId alternate 0 and 1 between pictures, as two IDR pictures in a row must differ
     */
    public static byte[] greyPicture(int width, int height, int idrPicId) {
        int macroblocks = ((width + 15) / 16) * ((height + 15) / 16);
        Bits slice = new Bits();
        slice.ue(0);            // first_mb_in_slice
        slice.ue(7);            // slice_type: I, all slices
        slice.ue(0);            // pic_parameter_set_id
        slice.u(4, 0);          // frame_num
        slice.ue(idrPicId);
        slice.u(1, 0);          // no_output_of_prior_pics_flag
        slice.u(1, 0);          // long_term_reference_flag
        slice.se(0);            // slice_qp_delta
        slice.ue(1);            // disable_deblocking_filter_idc
        for (int i = 0; i < macroblocks; i++) {
            slice.ue(3);        // mb_type I_16x16_2_0_0: DC prediction, no coded block
            slice.ue(0);        // intra_chroma_pred_mode: DC
            slice.se(0);        // mb_qp_delta
            slice.u(1, 1);      // coeff_token of the luma DC block: no coefficient
        }
        slice.trailing();
        ByteArrayOutputStream out = new ByteArrayOutputStream(macroblocks + 16);
        nal(out, 0x65, slice.toByteArray());
        return out.toByteArray();
    }

    /**
     * Start code, header byte, then the payload with emulation prevention bytes.
     */
    private static void nal(ByteArrayOutputStream out, int header, byte[] rbsp) {
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(1);
        out.write(header);
        int zeros = 0;
        for (byte b : rbsp) {
            if (zeros >= 2 && (b & 0xFF) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
    }

    /**
     * Bit writer: fixed-length and Exp-Golomb codes.
     */
    private static final class Bits {
        private final ByteArrayOutputStream mOut = new ByteArrayOutputStream();
        private int mCurrent;
        private int mCount;

        void u(int bits, int value) {
            for (int i = bits - 1; i >= 0; i--) {
                mCurrent = (mCurrent << 1) | ((value >>> i) & 1);
                if (++mCount == 8) {
                    mOut.write(mCurrent);
                    mCurrent = 0;
                    mCount = 0;
                }
            }
        }

        void ue(int value) {
            int code = value + 1;
            int length = 32 - Integer.numberOfLeadingZeros(code);
            u(length - 1, 0);
            u(length, code);
        }

        void se(int value) {
            ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        /** rbsp_trailing_bits: a one, then zeros to the byte boundary. */
        void trailing() {
            u(1, 1);
            while (mCount != 0) {
                u(1, 0);
            }
        }

        byte[] toByteArray() {
            return mOut.toByteArray();
        }
    }
}
